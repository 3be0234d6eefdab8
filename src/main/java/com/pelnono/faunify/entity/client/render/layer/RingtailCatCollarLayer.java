/*
 * Draws the ringtail cat's collar as a coloured overlay on its "collar" bone. Both methods apply
 * the same three checks: method_6181() and hasCollar() must be true, and method_5767() must be
 * false. getTextureResource turns those checks into the collar texture or null. renderForBone is
 * called per bone and ignores all but "collar"; for that bone it draws the cubes again with the
 * collar texture, tinted by the collar colour, and then fetches the incoming render type's buffer
 * again.
 */
package com.pelnono.faunify.entity.client.render.layer;

import com.pelnono.faunify.entity.RingtailCatEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class RingtailCatCollarLayer extends GeoRenderLayer<RingtailCatEntity> {
    private static final class_2960 COLLAR_TEXTURE = new class_2960("faunify", "textures/entity/ringtailcat_collar.png");

    public RingtailCatCollarLayer(GeoRenderer<RingtailCatEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    @Nullable
    protected class_2960 getTextureResource(RingtailCatEntity animatable) {
        if (animatable.method_6181() && animatable.hasCollar()&& !animatable.method_5767()) {
            return COLLAR_TEXTURE;
        }
        return null;
    }

    @Override
    public void renderForBone(class_4587 poseStack, RingtailCatEntity animatable, GeoBone bone,
                              class_1921 renderType, class_4597 bufferSource,
                              class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {

        if (!bone.getName().equals("collar")) return;
        // The gate here is the same as in getTextureResource; if either copy changes alone, the
        // two methods disagree.
        if (animatable.method_6181()&& animatable.hasCollar()&& !animatable.method_5767()) {
            // The first three array entries become the red, green and blue tint below.
            float[] rgb = animatable.getCollarColor().method_7787();
            // This buffer comes from a render type built on the collar texture, so the redrawn
            // cubes use that texture instead of the model's.
            class_4588 collarBuffer = bufferSource.getBuffer(class_1921.method_23578(COLLAR_TEXTURE));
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
