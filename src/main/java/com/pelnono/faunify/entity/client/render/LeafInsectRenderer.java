/*
 * Renders the leaf insect with a LeafInsectModel. It returns the single phobia-friendly texture
 * when that client setting is on, and otherwise a texture chosen from the entity's variant. The
 * model is then scaled by 0.85 after the parent's preRender. The variant mapping is public and
 * static, so it needs no renderer instance.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.LeafInsectEntity;
import com.pelnono.faunify.entity.client.model.LeafInsectModel;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LeafInsectRenderer extends GeoEntityRenderer<LeafInsectEntity> {
    private static final class_2960 GREEN = new class_2960("faunify", "textures/entity/leafinsect1.png");
    private static final class_2960 YELLOW = new class_2960("faunify", "textures/entity/leafinsect2.png");
    private static final class_2960 BROWN = new class_2960("faunify", "textures/entity/leafinsect3.png");
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/leafinsect.png");

    public LeafInsectRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new LeafInsectModel());
        this.field_4673 = 0.4F;
    }

    @Override
    public class_2960 getTextureLocation(LeafInsectEntity entity) {
        // Check phobia-friendly config
        if (FaunifyClientConfig.leafinsectPhobiaFriendly) {
            return PHOBIA_TEXTURE;
        }
        
        // Variant lookup runs only with the setting off; all variants share the one phobia
        // texture.
        return getVariantTexture(entity.getVariant());
    }

    /**
     * Get the texture for a specific variant.
     */
    public static class_2960 getVariantTexture(LeafInsectEntity.Variant variant) {
        // In the case labels, GREEN, YELLOW and BROWN are Variant constants, while the right-hand
        // sides are this class's texture fields. With no default, a new variant will not compile
        // until it is mapped here, and a null variant throws NullPointerException.
        return switch (variant) {
            case GREEN -> GREEN;
            case YELLOW -> YELLOW;
            case BROWN -> BROWN;
        };
    }

    @Override
    public void preRender(class_4587 poseStack, LeafInsectEntity animatable, BakedGeoModel model, 
                          class_4597 bufferSource, class_4588 buffer, 
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, 
                          float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        
        float bugScale = 0.85F;
        // Scales uniformly by 0.85 after the parent's preRender.
        poseStack.method_22905(bugScale, bugScale, bugScale);
    }
}
