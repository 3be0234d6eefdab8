package com.pelnono.faunify.entity.client.render.layer;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.LacewingEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Draws the whole model again with a wing texture unless phobia-friendly mode is enabled.
 */
public class LacewingWingLayer extends GeoRenderLayer<LacewingEntity> {
    private static final class_2960 WING_TEXTURE = new class_2960("faunify", "textures/entity/lacewing_wings.png");

    public LacewingWingLayer(GeoRenderer<LacewingEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(class_4587 poseStack, LacewingEntity animatable,
                       BakedGeoModel bakedModel, class_1921 renderType,
                       class_4597 bufferSource, class_4588 buffer,
                       float partialTick, int packedLight, int packedOverlay) {
        // Don't render wings if phobia-friendly mode is enabled
        if (FaunifyClientConfig.lacewingPhobiaFriendly) {
            return;
        }

        // This is a different render type from the collar layers, tied to the wing texture; the
        // whole baked model is drawn again with it.
        class_1921 wingRenderType = class_1921.method_23580(WING_TEXTURE);
        class_4588 wingBuffer = bufferSource.getBuffer(wingRenderType);

        // The whole model is drawn again with the wing texture and no tint; the fixed overlay
        // value here replaces the packedOverlay passed in.
        getRenderer().reRender(
                bakedModel,
                poseStack,
                bufferSource,
                animatable,
                wingRenderType,
                wingBuffer,
                partialTick,
                packedLight,
                class_4608.field_21444,
                1.0f, 1.0f, 1.0f, 1.0f
        );
    }
}
