/*
 * Exposes the target renderer's private models field as faunify$getModels, which ItemRendererMixin
 * uses to fetch extra models.
 */
package com.pelnono.faunify.mixin;

import net.minecraft.class_763;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_918.class)
public interface ItemRendererAccessor {
    @Accessor("models")
    class_763 faunify$getModels();
}
