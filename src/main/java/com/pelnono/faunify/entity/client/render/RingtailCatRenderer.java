package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.entity.RingtailCatEntity;
import com.pelnono.faunify.entity.client.model.RingtailCatModel;
import com.pelnono.faunify.entity.client.render.layer.RingtailCatCollarLayer;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the ringtail cat with GeckoLib and its tinted collar layer; babies are drawn at half size.
 */
public class RingtailCatRenderer extends GeoEntityRenderer<RingtailCatEntity> {
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/ringtailcat.png");

    public RingtailCatRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new RingtailCatModel());
        this.field_4673 = 0.35f;
        // Tinted collar drawn over the "collar" bone of a tamed animal.
        this.addRenderLayer(new RingtailCatCollarLayer(this));
    }

    @Override
    public class_2960 getTextureLocation(RingtailCatEntity entity) {
        return TEXTURE;
    }

    @Override
    public void preRender(class_4587 poseStack, RingtailCatEntity animatable, BakedGeoModel model,
                          class_4597 bufferSource, class_4588 buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        // GeckoLib does not shrink babies itself.
        float scale = animatable.method_6109() ? 0.5f : 1.0f;
        poseStack.method_22905(scale, scale, scale);
    }
}
