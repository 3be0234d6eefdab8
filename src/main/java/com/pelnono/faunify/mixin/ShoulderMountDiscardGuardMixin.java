/*
 * Cancels discard for an entity whose UUID ShoulderMountRejectionTracker reports as recently
 * rejected at the current world time. The tracker entry is cleared at the same moment, so one
 * rejection record blocks only the first discard that follows it.
 */
package com.pelnono.faunify.mixin;

import com.pelnono.faunify.util.ShoulderMountRejectionTracker;

import net.minecraft.class_1297;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class ShoulderMountDiscardGuardMixin {

    @Inject(method = "discard", at = @At("HEAD"), cancellable = true)
    private void faunify$blockDiscardIfShoulderMountRejected(CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        class_1937 world = self.method_37908();
        // Client worlds return early, so the tracker is consulted and cleared only on the server
        // side.
        if (world.field_9236) return;

        long currentTick = world.method_8510();

        if (ShoulderMountRejectionTracker.wasRecentlyRejected(self.method_5667(), currentTick)) {
            ShoulderMountRejectionTracker.clear(self.method_5667());
            ci.cancel();
        }
    }
}
