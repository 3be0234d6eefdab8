/*
 * Draws a tinted collar on the chinchilla model when method_6181() and hasCollar() are true and
 * method_5767() is false. getTextureResource reports the collar texture under that condition and
 * null otherwise. renderForBone is called once per bone; it redraws only the bone named "collar"
 * into a buffer for the collar texture, coloured by the entity's collar colour, then requests the
 * model's render type from the buffer source again.
 */
package com.pelnono.faunify.entity.client.render.layer;

import com.pelnono.faunify.entity.ChinchillaEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ChinchillaCollarLayer extends GeoRenderLayer<ChinchillaEntity> {
    /**
     * Both methods use this one constant, so changing the path moves the texture for both of them.
     */
    private static final class_2960 COLLAR_TEXTURE = new class_2960("faunify", "textures/entity/chinchilla_collar.png");

    public ChinchillaCollarLayer(GeoRenderer<ChinchillaEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    @Nullable
    protected class_2960 getTextureResource(ChinchillaEntity animatable) {
        if (animatable.method_6181() && animatable.hasCollar()&& !animatable.method_5767()) {
            return COLLAR_TEXTURE;
        }
        return null;
    }

    @Override
    public void renderForBone(class_4587 poseStack, ChinchillaEntity animatable, GeoBone bone,
                              class_1921 renderType, class_4597 bufferSource,
                              class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {

        // Every bone passes through here; this exact, case-sensitive name check stops all bones
        // except "collar" before any drawing.
        if (!bone.getName().equals("collar")) return;
        if (animatable.method_6181() && animatable.hasCollar()&& !animatable.method_5767()) {
            // The three floats are passed as red, green and blue with alpha 1.0, so the collar
            // texture is tinted by the entity's collar colour.
            float[] rgb = animatable.getCollarColor().method_7787();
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
