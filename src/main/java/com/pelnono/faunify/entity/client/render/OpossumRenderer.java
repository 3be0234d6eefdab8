package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.entity.OpossumEntity;
import com.pelnono.faunify.entity.client.model.OpossumModel;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the opossum with GeckoLib; babies are drawn at half size.
 */
public class OpossumRenderer extends GeoEntityRenderer<OpossumEntity> {
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/opossum.png");

    public OpossumRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new OpossumModel());
        this.field_4673 = 0.4f;
    }

    @Override
    public class_2960 getTextureLocation(OpossumEntity entity) {
        return TEXTURE;
    }

    @Override
    public void preRender(class_4587 poseStack, OpossumEntity animatable, BakedGeoModel model,
                          class_4597 bufferSource, class_4588 buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        // GeckoLib does not shrink babies itself.
        float scale = animatable.method_6109() ? 0.5f : 1.0f;
        poseStack.method_22905(scale, scale, scale);
    }
}
