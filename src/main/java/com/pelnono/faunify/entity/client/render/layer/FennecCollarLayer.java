/*
 * Renders the fennec's collar as an extra pass over a single bone. Both methods use the same gate:
 * method_6181() true, hasCollar() true and method_5767() false. getTextureResource returns the
 * collar texture when the gate holds and null when it does not. renderForBone skips every bone not
 * named exactly "collar", draws that bone's cubes with the collar texture tinted by
 * getCollarColor(), and finally asks the buffer source for the incoming render type once more.
 */
package com.pelnono.faunify.entity.client.render.layer;

import com.pelnono.faunify.entity.FennecEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class FennecCollarLayer extends GeoRenderLayer<FennecEntity> {
    private static final class_2960 COLLAR_TEXTURE = new class_2960("faunify", "textures/entity/fennec_collar.png");

    public FennecCollarLayer(GeoRenderer<FennecEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    @Nullable
    protected class_2960 getTextureResource(FennecEntity animatable) {
        // This is the same condition as in renderForBone, so both methods agree on when a collar
        // is present.
        if (animatable.method_6181() && animatable.hasCollar() && !animatable.method_5767()) {
            return COLLAR_TEXTURE;
        }
        return null;
    }

    @Override
    public void renderForBone(class_4587 poseStack, FennecEntity animatable, GeoBone bone,
                              class_1921 renderType, class_4597 bufferSource,
                              class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {

        if (!bone.getName().equals("collar")) return;

        if (animatable.method_6181() && animatable.hasCollar() && !animatable.method_5767()) {
            float[] rgb = animatable.getCollarColor().method_7787();

            // The collar gets its own buffer for the collar texture rather than using the buffer
            // passed in.
            class_4588 collarBuffer = bufferSource.getBuffer(
                    class_1921.method_23578(COLLAR_TEXTURE)
            );

            // The colour array gives red, green and blue; alpha is fixed at 1.0.
            getRenderer().renderCubesOfBone(
                    poseStack, bone, collarBuffer,
                    packedLight, packedOverlay,
                    rgb[0], rgb[1], rgb[2], 1.0f
            );

            // Switch back to the model's own render type
            bufferSource.getBuffer(renderType);
        }
    }
}
