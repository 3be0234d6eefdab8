/*
 * Renders the mantis with a MantisModel. Its texture is the phobia-friendly one when that client
 * setting is on, otherwise ORCHID or GREEN. Two static overloads map a variant, with or without an
 * orchid flag, to the same two textures. preRender scales the model by 0.9 after the parent runs.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.MantisEntity;
import com.pelnono.faunify.entity.client.model.MantisModel;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MantisRenderer extends GeoEntityRenderer<MantisEntity> {
    private static final class_2960 GREEN = new class_2960("faunify", "textures/entity/mantis_green.png");
    private static final class_2960 ORCHID = new class_2960("faunify", "textures/entity/mantis_orchid.png");
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/mantis.png");

    public MantisRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new MantisModel());
        this.field_4673 = 0.45F;
    }

    @Override
    public class_2960 getTextureLocation(MantisEntity entity) {
        // Check phobia-friendly config
        if (FaunifyClientConfig.mantisPhobiaFriendly) {
            return PHOBIA_TEXTURE;
        }
        
        // Orchid variant takes priority
        if (entity.isOrchidVariant()) {
            // Only isOrchidVariant decides here; the entity's Variant is not read, so a non-orchid
            // mantis always gets GREEN.
            return ORCHID;
        }
        return GREEN;
    }

    /**
     * Get the texture for a specific variant and orchid status.
     */
    public static class_2960 getVariantTexture(MantisEntity.Variant variant, boolean isOrchid) {
        // Orchid variant takes priority
        if (isOrchid) {
            // The flag overrides the variant: (GREEN, true) gives ORCHID, and (ORCHID, false) also
            // gives ORCHID through the switch.
            return ORCHID;
        }
        // No default arm, so a new Variant constant will not compile until it is mapped, and a
        // null variant throws NullPointerException.
        return switch (variant) {
            case GREEN -> GREEN;
            case ORCHID -> ORCHID;
        };
    }

    /**
     * Get the texture for a specific variant (assumes not orchid).
     */
    public static class_2960 getVariantTexture(MantisEntity.Variant variant) {
        // Passing false lets the variant alone decide: GREEN maps to GREEN and ORCHID to ORCHID.
        return getVariantTexture(variant, false);
    }

    @Override
    public void preRender(class_4587 poseStack, MantisEntity animatable, BakedGeoModel model, 
                          class_4597 bufferSource, class_4588 buffer, 
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, 
                          float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        
        float mantisScale = 0.9F;
        // Uniform 0.9 scale, pushed after the parent's setup.
        poseStack.method_22905(mantisScale, mantisScale, mantisScale);
    }
}
