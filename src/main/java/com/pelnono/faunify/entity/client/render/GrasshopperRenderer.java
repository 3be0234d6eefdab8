/*
 * Chooses a grasshopper texture and adjusts the pose stack before drawing. getTextureLocation
 * returns the phobia-friendly texture when that client setting is on and otherwise maps the
 * entity's variant through getVariantTexture. preRender runs super.preRender first and then passes
 * 0.9 on all three axes to method_22905. It keeps no state and plays no sound.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.GrasshopperEntity;
import com.pelnono.faunify.entity.client.model.GrasshopperModel;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GrasshopperRenderer extends GeoEntityRenderer<GrasshopperEntity>{

    private static final class_2960 GREEN = new class_2960("faunify", "textures/entity/grasshopper1.png");
    private static final class_2960 BROWN = new class_2960("faunify", "textures/entity/grasshopper2.png");
    private static final class_2960 GREENBROWN = new class_2960("faunify", "textures/entity/grasshopper3.png");
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/grasshopper.png");
    public GrasshopperRenderer(class_5617.class_5618 context) {
        super(context, new GrasshopperModel());
        // Assigned after super(...), so 0.55 replaces the parent's value.
        this.field_4673 = 0.55f;
    }

    @Override
    public class_2960 getTextureLocation(GrasshopperEntity instance) {
        // Checked before the variant, so the setting overrides every variant.
        if (FaunifyClientConfig.grasshopperPhobiaFriendly) {
            return PHOBIA_TEXTURE;
        }
        return getVariantTexture(instance.getVariant());
    }

    /**
     * Maps each variant to its texture. A new enum value with no case here fails to compile.
     */
    public static class_2960 getVariantTexture(GrasshopperEntity.Variant variant) {
        // A null variant throws NullPointerException instead of picking a texture.
        return switch(variant) {
            case GREEN          -> GREEN ;
            case BROWN          -> BROWN;
            case GREENBROWN     -> GREENBROWN;
        };
    }

    @Override
    public void preRender(class_4587 poseStack, GrasshopperEntity animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        // Runs after super.preRender, so it acts on the pose stack as the parent left it.
        float scale = 0.9f;
        poseStack.method_22905(scale, scale, scale);
    }
}
