/*
 * Hooks the start of updateResult so that AnvilRepairHandler can supply its own output for the two
 * input slots. If the handler returns a non-empty stack, that stack goes into the output
 * inventory, both costs are taken from AnvilRepairHandler, and the target's own result computation
 * is cancelled. Otherwise nothing is changed and the target method runs as written.
 */
package com.pelnono.faunify.mixin;

import com.pelnono.faunify.event.AnvilRepairHandler;

import net.minecraft.class_1661;
import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_3914;
import net.minecraft.class_3915;
import net.minecraft.class_3917;
import net.minecraft.class_4861;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public abstract class AnvilScreenHandlerMixin extends class_4861 {

    @Shadow private int field_7776;
    @Shadow @Final private class_3915 field_7770;

    public AnvilScreenHandlerMixin(class_3917<?> type, int syncId, class_1661 playerInventory, class_3914 context) {
        super(type, syncId, playerInventory, context);
    }

    @Inject(method = "updateResult", at = @At("HEAD"), cancellable = true)
    private void onUpdateResult(CallbackInfo ci) {
        class_1799 left = this.field_22480.method_5438(0);
        class_1799 right = this.field_22480.method_5438(1);
        class_1799 custom = AnvilRepairHandler.onAnvilUpdate(left, right, class_1799.field_8037);

        if (!custom.method_7960()) {
            this.field_22479.method_5447(0, custom);
            // Both costs are computed from the same left and right stacks that produced the custom
            // result, so they stay consistent with the output placed above.
            this.field_7776 = AnvilRepairHandler.getMaterialCost(left, right);
            this.field_7770.method_17404(AnvilRepairHandler.getRepairCost(left, right));
            // Without the cancel, the target method would go on to overwrite the output slot and
            // costs set here.
            ci.cancel();
        }
    }
}
