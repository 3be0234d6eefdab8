/*
 * Makes the brewing registry accept FaunifyItems.INSECT_WING by forcing both ingredient checks to
 * return true at their head when the stack is that item. For any other stack the hooks set no
 * value and the target checks run unchanged.
 */
package com.pelnono.faunify.mixin;

import com.pelnono.faunify.registry.FaunifyItems;

import net.minecraft.class_1799;
import net.minecraft.class_1845;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1845.class)
public class BrewingRecipeRegistryMixin {

    @Inject(method = "isValidIngredient", at = @At("HEAD"), cancellable = true)
    private static void allowInsectWing(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        // Only a matching stack sets a return value, so every other ingredient keeps its usual
        // answer.
        if (stack.method_31574(FaunifyItems.INSECT_WING)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "isPotionRecipeIngredient", at = @At("HEAD"), cancellable = true)
    private static void allowInsectWingForPotionRecipe(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        if (stack.method_31574(FaunifyItems.INSECT_WING)) {
            cir.setReturnValue(true);
        }
    }
}
