/*
 * Adds a collar layer to the weasel model. A collar is shown only while method_6181() and
 * hasCollar() are true and method_5767() is false, and getTextureResource returns the collar
 * texture or null on that basis. renderForBone receives every bone but draws only the one named
 * "collar". It renders that bone's cubes into a collar-texture buffer, tinted by getCollarColor()
 * at full alpha, then requests the buffer for the model's render type from the source again.
 */
package com.pelnono.faunify.entity.client.render.layer;

import com.pelnono.faunify.entity.WeaselEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class WeaselCollarLayer extends GeoRenderLayer<WeaselEntity> {
    private static final class_2960 COLLAR_TEXTURE = new class_2960("faunify", "textures/entity/weasel_collar.png");

    public WeaselCollarLayer(GeoRenderer<WeaselEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    @Nullable
    protected class_2960 getTextureResource(WeaselEntity animatable) {
        if (animatable.method_6181() && animatable.hasCollar()&& !animatable.method_5767()) {
            return COLLAR_TEXTURE;
        }
        return null;
    }

    @Override
    public void renderForBone(class_4587 poseStack, WeaselEntity animatable, GeoBone bone,
                              class_1921 renderType, class_4597 bufferSource,
                              class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {

        // An exact, case-sensitive match on the bone name; every other bone leaves here untouched.
        if (!bone.getName().equals("collar")) return;

        if (animatable.method_6181() && animatable.hasCollar() && !animatable.method_5767()) {

            // Red, green and blue are read from indices 0, 1 and 2 of the returned array.
            float[] rgb = animatable.getCollarColor().method_7787();

            class_4588 collarBuffer = bufferSource.getBuffer(
                    class_1921.method_23578(COLLAR_TEXTURE)
            );

            // The renderer redraws only this bone's cubes, using the caller's light and overlay
            // values and alpha 1.0.
            getRenderer().renderCubesOfBone(poseStack, bone, collarBuffer,
                    packedLight, packedOverlay, rgb[0], rgb[1], rgb[2], 1.0f);

            // Switch back to the model's own render type
            bufferSource.getBuffer(renderType);
        }
    }
}
