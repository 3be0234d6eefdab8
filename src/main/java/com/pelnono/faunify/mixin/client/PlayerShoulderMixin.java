package com.pelnono.faunify.mixin.client;

import com.pelnono.faunify.entity.client.shoulder.IShoulderDataHolder;
import com.pelnono.faunify.entity.client.shoulder.ShoulderData;

import net.minecraft.class_1657;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into the player to attach a {@link ShoulderData} instance and
 * tick it every game tick on the client.
 */
@Mixin(class_1657.class)
public abstract class PlayerShoulderMixin implements IShoulderDataHolder {

    /** One data holder per player instance — not shared between players. */
    @Unique
    private final ShoulderData faunify$shoulderData = new ShoulderData();

    /**
     * Holders are reached by casting a player to IShoulderDataHolder; this mixin is what makes
     * that cast valid.
     */
    @Override
    public ShoulderData faunify$getShoulderData() {
        return faunify$shoulderData;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void faunify$tickShoulderData(CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        class_1937 world = self.method_37908();

        // Only the client-side world ticks the shoulder animation; the logical server skips it
        // entirely.
        if (!world.field_9236) return;

        // Nothing to animate when both shoulders are empty.
        if (self.method_7356().method_33133() && self.method_7308().method_33133()) return;

        // The flag from method_5624 is passed each tick, so the animation state can follow it as
        // it changes.
        faunify$shoulderData.tick(self.method_5624());
    }
}
