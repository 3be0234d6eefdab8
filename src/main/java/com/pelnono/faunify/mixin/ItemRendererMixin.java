/*
 * Swaps the model passed into renderItem for FaunifyItems.BLOWPIPE and FaunifyItems.BUG_NET
 * stacks, using separate blowpipe_3d and bug_net_3d models fetched through ItemRendererAccessor.
 * The swap applies in every render mode except class_811.field_4317, field_4318 and field_4319,
 * where the incoming model is kept. Any other item gets its model back unchanged.
 */
package com.pelnono.faunify.mixin;

import com.pelnono.faunify.registry.FaunifyItems;

import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_918.class)
public abstract class ItemRendererMixin {

    /**
     * With argsOnly at HEAD, the class_1087 parameter is replaced before renderItem uses it. The
     * other parameters are captured only so the stack and render mode can be inspected.
     */
    @ModifyVariable(method = "renderItem", at = @At("HEAD"), argsOnly = true)
    public class_1087 useBlowpipeModel(
            class_1087 value,
            class_1799 stack,
            class_811 renderMode,
            boolean leftHanded,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            int overlay
    ) {
        if (stack.method_31574(FaunifyItems.BLOWPIPE)
                && renderMode != class_811.field_4317
                && renderMode != class_811.field_4318
                && renderMode != class_811.field_4319) {
            // The cast works because ItemRendererAccessor is mixed into the same target class. The
            // model is looked up on each call by its faunify id with the inventory variant.
            return ((ItemRendererAccessor) this).faunify$getModels()
                    .method_3303()
                    .method_4742(new class_1091("faunify", "blowpipe_3d", "inventory"));
        }
        if (stack.method_31574(FaunifyItems.BUG_NET)
                && renderMode != class_811.field_4317
                && renderMode != class_811.field_4318
                && renderMode != class_811.field_4319) {
            return ((ItemRendererAccessor) this).faunify$getModels()
                    .method_3303()
                    .method_4742(new class_1091("faunify", "bug_net_3d", "inventory"));
        }
        return value;
    }
}
