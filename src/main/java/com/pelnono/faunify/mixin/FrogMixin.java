/*
 * Once the target class finishes its static initialiser, replaces the static ingredient
 * field_37448 with one built from class_1802.field_8777 and FaunifyItems.INSECT_FLESH.
 */
package com.pelnono.faunify.mixin;

import com.pelnono.faunify.registry.FaunifyItems;

import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_7102;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7102.class)
public abstract class FrogMixin {

    @Mutable
    @Shadow
    public static class_1856 field_37448;

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void modifyTemptationItem(CallbackInfo ci) {
        field_37448 = class_1856.method_8091(class_1802.field_8777, FaunifyItems.INSECT_FLESH);
    }
}
