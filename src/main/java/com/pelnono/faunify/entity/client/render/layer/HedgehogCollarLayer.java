/*
 * Adds the hedgehog's collar on top of the model. A collar counts as present only when
 * method_6181() and hasCollar() are true and method_5767() is false. getTextureResource uses that
 * check to return the collar texture or null. For each bone it receives, renderForBone acts only
 * on the one named "collar": it re-renders that bone's cubes into a buffer built from the collar
 * texture, tinted by the collar colour, and then requests the original render type from the buffer
 * source.
 */
package com.pelnono.faunify.entity.client.render.layer;

import com.pelnono.faunify.entity.HedgehogEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class HedgehogCollarLayer extends GeoRenderLayer<HedgehogEntity> {
    private static final class_2960 COLLAR_TEXTURE = new class_2960("faunify", "textures/entity/hedgehog_collar.png");

    public HedgehogCollarLayer(GeoRenderer<HedgehogEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    @Nullable
    protected class_2960 getTextureResource(HedgehogEntity animatable) {
        if (animatable.method_6181() && animatable.hasCollar() && !animatable.method_5767()) {
            return COLLAR_TEXTURE;
        }
        return null;
    }

    @Override
    public void renderForBone(class_4587 poseStack, HedgehogEntity animatable, GeoBone bone,
                              class_1921 renderType, class_4597 bufferSource,
                              class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {

        // Bones with any other name, including different letter case, return here without drawing
        // anything.
        if (!bone.getName().equals("collar")) return;

        if (animatable.method_6181() && animatable.hasCollar() && !animatable.method_5767()) {
            // Reads the colour array, whose first three entries are used below as red, green and
            // blue.
            float[] rgb = animatable.getCollarColor().method_7787();

            class_4588 collarBuffer = bufferSource.getBuffer(
                    class_1921.method_23578(COLLAR_TEXTURE)
            );

            // Only the cubes of this one bone are drawn again, with alpha fixed at 1.0 and the
            // caller's light and overlay values.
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
