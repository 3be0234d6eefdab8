/*
 * Renders the stick bug through GeckoLib and makes it blend into the block below it.
 * getTextureLocation returns the phobia-friendly texture when stickbugPhobiaFriendly is set, and
 * the variant texture otherwise; preRender shrinks the model. Each frame, actuallyRender reads the
 * entity's camouflage blend and below-block colour. In phobia-friendly mode it draws once, tinted
 * toward a greyed, brightened version of the block colour. In normal mode it cross-fades two
 * passes: the variant texture fades out while the GREY variant texture, tinted the same way, fades
 * in. A block colour of 0 counts as no block and skips all tinting.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.StickbugEntity;
import com.pelnono.faunify.entity.client.model.StickbugModel;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StickbugRenderer extends GeoEntityRenderer<StickbugEntity> {

    private static final class_2960 BROWN = new class_2960("faunify", "textures/entity/stickbug1.png");
    private static final class_2960 DARKBROWN = new class_2960("faunify", "textures/entity/stickbug2.png");
    private static final class_2960 GREEN = new class_2960("faunify", "textures/entity/stickbug3.png");
    private static final class_2960 DARKGREEN = new class_2960("faunify", "textures/entity/stickbug4.png");
    private static final class_2960 GREY = new class_2960("faunify", "textures/entity/stickbug5.png");

    // Phobia friendly texture
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/stickbug.png");

    public StickbugRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new StickbugModel());
        this.field_4673 = 0.55f;
    }

    @Override
    public class_2960 getTextureLocation(StickbugEntity entity) {
        // If phobia-friendly mode is enabled, use the phobia-friendly texture for everyone
        if (FaunifyClientConfig.stickbugPhobiaFriendly) {
            return PHOBIA_TEXTURE;
        }
        return getVariantTexture(entity.getVariant());
    }

    @Override
    public void preRender(class_4587 poseStack, StickbugEntity animatable, BakedGeoModel model,
                         class_4597 bufferSource, class_4588 buffer,
                         boolean isReRender, float partialTick, int packedLight,
                         int packedOverlay, float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                       partialTick, packedLight, packedOverlay, red, green, blue, alpha);

        // Scale down the stickbug
        float bugScale = 0.9f;
        // Multiplied onto the pose after super.preRender, so the stick bug draws at 90% of model
        // size.
        poseStack.method_22905(bugScale, bugScale, bugScale);
    }

    @Override
    public void actuallyRender(class_4587 poseStack, StickbugEntity animatable, BakedGeoModel model,
                               class_1921 renderType, class_4597 bufferSource, class_4588 buffer,
                               boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {

        // When phobia-friendly mode is enabled, render with the phobia-friendly texture
        // and apply camouflage tint based on blend value
        if (FaunifyClientConfig.stickbugPhobiaFriendly) {
            float blendFactor = animatable.getCamouflageBlend();
            int blockColor = animatable.getBlockBelowColor();
            
            // If there's a block below and we're blending, tint the texture
            if (blockColor != 0 && blendFactor != 0.0f) {
                // Extract RGB from block color
                float blockRed = ((blockColor >> 16) & 0xFF) / 255.0f;
                float blockGreen = ((blockColor >> 8) & 0xFF) / 255.0f;
                float blockBlue = (blockColor & 0xFF) / 255.0f;

                // Calculate saturation (0 = grey, 1 = full color)
                float maxChannel = Math.max(Math.max(blockRed, blockGreen), blockBlue);
                float minChannel = Math.min(Math.min(blockRed, blockGreen), blockBlue);
                // Saturation is (max minus min) divided by max, as in HSV. For block colour
                // 0x808040 the channels are 0.502, 0.502 and 0.251, which gives saturation 0.5. A
                // black block has max 0, and the guard avoids dividing by zero.
                float saturation = maxChannel > 0 ? (maxChannel - minChannel) / maxChannel : 0;

                // Create desaturated version (grey with hint of color)
                float grey = (blockRed + blockGreen + blockBlue) / 3.0f;
                float desaturationStrength = 1.0f;
                
                // Lerping from grey toward the block colour by saturation keeps strongly coloured
                // blocks near their hue and pulls dull ones to flat grey. Continuing 0x808040,
                // grey is 0.418 and the results are 0.460, 0.460 and 0.335; a desaturationStrength
                // of 1.0 leaves saturation unchanged.
                float greyRed = lerp(grey, blockRed, saturation * desaturationStrength);
                float greyGreen = lerp(grey, blockGreen, saturation * desaturationStrength);
                float greyBlue = lerp(grey, blockBlue, saturation * desaturationStrength);

                // Boost brightness for better camouflage
                float brightnessBoost = 1.5f;
                // The 1.5 boost is clamped at 1.0 so no channel exceeds full strength; the example
                // becomes 0.690, 0.690 and 0.502.
                greyRed = Math.min(1.0f, greyRed * brightnessBoost);
                greyGreen = Math.min(1.0f, greyGreen * brightnessBoost);
                greyBlue = Math.min(1.0f, greyBlue * brightnessBoost);

                // Blend between the untinted colors and camouflage colors
                float blendedRed = lerp(red, greyRed, blendFactor);
                float blendedGreen = lerp(green, greyGreen, blendFactor);
                float blendedBlue = lerp(blue, greyBlue, blendFactor);

                super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer,
                        isReRender, partialTick, packedLight, packedOverlay,
                        blendedRed, blendedGreen, blendedBlue, alpha);
            } else {
                // No camouflage, render normally
                super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer,
                        isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            }
            // Returning here keeps phobia-friendly mode from also running the two-pass cross-fade
            // below.
            return;
        }

        float blendFactor = animatable.getCamouflageBlend();
        int blockColor = animatable.getBlockBelowColor();

        // If no block below, render normally with original texture
        if (blockColor == 0) {
            // Without a block colour there is nothing to match, so the entity draws once,
            // untouched, whatever blendFactor is.
            super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer,
                    isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            return;
        }

        // While not fully camouflaged, render the original texture with faded alpha
        if (blendFactor < 1.0f) {
            // The original pass fades as the blend rises: with alpha 1 and blend 0.25 it draws at
            // 0.75, and at blend 1 or above this pass is skipped entirely.
            float alphaFade = alpha * (1.0f - blendFactor);
            super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer,
                    isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alphaFade);
        }

        // If blending is active, render grey texture with camouflage tint
        if (blendFactor > 0.0f) {
            // Extract RGB from block color
            float blockRed = ((blockColor >> 16) & 0xFF) / 255.0f;
            float blockGreen = ((blockColor >> 8) & 0xFF) / 255.0f;
            float blockBlue = (blockColor & 0xFF) / 255.0f;

            // Calculate saturation (0 = grey, 1 = full color)
            float maxChannel = Math.max(Math.max(blockRed, blockGreen), blockBlue);
            float minChannel = Math.min(Math.min(blockRed, blockGreen), blockBlue);
            // Same greyed, brightened tint as the phobia-friendly path, recomputed for this pass.
            float saturation = maxChannel > 0 ? (maxChannel - minChannel) / maxChannel : 0;

            // Create desaturated version (grey with hint of color)
            float grey = (blockRed + blockGreen + blockBlue) / 3.0f;
            float desaturationStrength = 1.0f;
            
            float greyRed = lerp(grey, blockRed, saturation * desaturationStrength);
            float greyGreen = lerp(grey, blockGreen, saturation * desaturationStrength);
            float greyBlue = lerp(grey, blockBlue, saturation * desaturationStrength);

            // Boost brightness for better camouflage
            float brightnessBoost = 1.5f;
            greyRed = Math.min(1.0f, greyRed * brightnessBoost);
            greyGreen = Math.min(1.0f, greyGreen * brightnessBoost);
            greyBlue = Math.min(1.0f, greyBlue * brightnessBoost);

            // Use grey texture for camouflage
            class_2960 greyTexture = getVariantTexture(StickbugEntity.Variant.GREY);
            // The GREY variant texture gets its own render type and its own buffer from
            // bufferSource, so this pass draws apart from the caller's renderType and buffer.
            class_1921 greyRenderType = class_1921.method_23580(greyTexture);
            class_4588 greyBuffer = bufferSource.getBuffer(greyRenderType);

            // Render the grey texture on top with camouflage tint and varying opacity
            float alphaReveal = alpha * blendFactor;
            // This pass uses the camouflage colour directly and ignores the incoming red, green
            // and blue. Its alpha grows with the blend, so the two passes' alphas add up to the
            // incoming alpha: blend 0.25 gives 0.75 plus 0.25.
            super.actuallyRender(poseStack, animatable, model, greyRenderType, bufferSource, greyBuffer,
                    isReRender, partialTick, packedLight, packedOverlay,
                    greyRed, greyGreen, greyBlue, alphaReveal);
        }
    }

    public static class_2960 getVariantTexture(StickbugEntity.Variant variant) {
        // Exhaustive over the five variants with no default; GREY also serves as the base texture
        // for the camouflage pass in actuallyRender.
        return switch (variant) {
            case BROWN -> BROWN;
            case DARKBROWN -> DARKBROWN;
            case GREEN -> GREEN;
            case DARKGREEN -> DARKGREEN;
            case GREY -> GREY;
        };
    }

    /**
     * Unclamped linear interpolation: a t of 0 returns a, a t of 1 returns b, and a t outside that
     * range extrapolates.
     */
    private float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
