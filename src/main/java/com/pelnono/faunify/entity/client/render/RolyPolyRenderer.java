/*
 * Renders the roly poly through GeckoLib with a RolyPolyModel, and picks its texture every time
 * one is requested. getTextureLocation reads the rolypolyPhobiaFriendly client flag on each call,
 * so toggling it takes effect on the next frame. While the flag is set, every roly poly shares one
 * substitute texture and its variant is ignored. Otherwise getVariantTexture maps the entity's
 * variant to one of six fixed textures, and preRender lets the base renderer prepare the pose
 * stack before shrinking the model.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.RolyPolyEntity;
import com.pelnono.faunify.entity.client.model.RolyPolyModel;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RolyPolyRenderer extends GeoEntityRenderer<RolyPolyEntity> {

    /**
     * Each texture identifier is built once and shared by all instances, and is paired one-to-one
     * with a variant in getVariantTexture.
     */
    private static final class_2960 BLACK = new class_2960("faunify", "textures/entity/rolypoly1.png");
    private static final class_2960 WHITE = new class_2960("faunify", "textures/entity/rolypoly2.png");
    private static final class_2960 RUBBERDUCKY = new class_2960("faunify", "textures/entity/rolypoly3.png");
    private static final class_2960 DAIRYCOW = new class_2960("faunify", "textures/entity/rolypoly4.png");
    private static final class_2960 WHITESHARK = new class_2960("faunify", "textures/entity/rolypoly5.png");
    private static final class_2960 CAPPUCCINO = new class_2960("faunify", "textures/entity/rolypoly6.png");

    // Phobia friendly texture
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/rolypoly.png");

    public RolyPolyRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new RolyPolyModel());
        this.field_4673 = 0.4f;
    }

    @Override
    public class_2960 getTextureLocation(RolyPolyEntity entity) {
        // If phobia-friendly mode is enabled, use the phobia-friendly texture for everyone
        if (FaunifyClientConfig.rolypolyPhobiaFriendly) {
            return PHOBIA_TEXTURE;
        }
        return getVariantTexture(entity.getVariant());
    }

    public static class_2960 getVariantTexture(RolyPolyEntity.Variant variant) {
        // The switch names every variant and has no default, so adding a variant without a case
        // here stops compilation; a null variant throws NullPointerException.
        return switch (variant) {
            case BLACK -> BLACK;
            case WHITE -> WHITE;
            case RUBBERDUCKY -> RUBBERDUCKY;
            case DAIRYCOW -> DAIRYCOW;
            case WHITESHARK -> WHITESHARK;
            case CAPPUCCINO -> CAPPUCCINO;
        };
    }

    @Override
    public void preRender(class_4587 poseStack, RolyPolyEntity animatable, BakedGeoModel model,
                         class_4597 bufferSource, class_4588 buffer,
                         boolean isReRender, float partialTick, int packedLight,
                         int packedOverlay, float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                       partialTick, packedLight, packedOverlay, red, green, blue, alpha);

        // Scale down the roly poly
        float bugScale = 0.85f;
        // Applied after super.preRender, so it multiplies onto whatever transform the base class
        // set up; 0.85 on all three axes draws a model one block long as 0.85 blocks long.
        poseStack.method_22905(bugScale, bugScale, bugScale);
    }
}
