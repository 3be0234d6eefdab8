/*
 * Renders the weevil through GeckoLib with WeevilModel, resolving its texture each time one is
 * requested. When the weevilPhobiaFriendly client flag is set, every weevil uses one shared
 * substitute texture; otherwise getVariantTexture maps ACORN, COMMON or GROUND to its own file.
 * preRender applies the base setup and then scales the model down.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.WeevilEntity;
import com.pelnono.faunify.entity.client.model.WeevilModel;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WeevilRenderer extends GeoEntityRenderer<WeevilEntity> {

    private static final class_2960 ACORN = new class_2960("faunify", "textures/entity/weevil_acorn.png");
    private static final class_2960 COMMON = new class_2960("faunify", "textures/entity/weevil_common.png");
    private static final class_2960 GROUND = new class_2960("faunify", "textures/entity/weevil_ground.png");

    // Phobia friendly texture
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/weevil.png");

    public WeevilRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new WeevilModel());
        this.field_4673 = 0.45f;
    }

    @Override
    public class_2960 getTextureLocation(WeevilEntity entity) {
        // If phobia-friendly mode is enabled, use the phobia-friendly texture for everyone
        if (FaunifyClientConfig.weevilPhobiaFriendly) {
            return PHOBIA_TEXTURE;
        }
        return getVariantTexture(entity.getVariant());
    }

    public static class_2960 getVariantTexture(WeevilEntity.Variant variant) {
        // The three cases exhaust the enum, so the switch needs no default; a null variant throws
        // NullPointerException.
        return switch (variant) {
            case ACORN -> ACORN;
            case COMMON -> COMMON;
            case GROUND -> GROUND;
        };
    }

    @Override
    public void preRender(class_4587 poseStack, WeevilEntity animatable, BakedGeoModel model,
                         class_4597 bufferSource, class_4588 buffer,
                         boolean isReRender, float partialTick, int packedLight,
                         int packedOverlay, float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                       partialTick, packedLight, packedOverlay, red, green, blue, alpha);

        // Scale down the weevil to be smaller
        float bugScale = 0.9f;
        // Scaling after super.preRender multiplies onto the pose the base class prepared; 0.9 on
        // every axis draws the weevil at 90% of model size, the same as the stick bug.
        poseStack.method_22905(bugScale, bugScale, bugScale);
    }
}
