/*
 * Draws mice through GeckoLib using one MouseModel per renderer, with no extra render layers, and
 * returns the same texture path the model declares.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.entity.MouseEntity;
import com.pelnono.faunify.entity.client.model.MouseModel;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the mouse with GeckoLib.
 */
public class MouseRenderer extends GeoEntityRenderer<MouseEntity> {
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/mouse.png");

    public MouseRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new MouseModel());
        // 0.15 is the lowest value any of these renderers gives field_4673.
        this.field_4673 = 0.15f;
    }

    @Override
    public class_2960 getTextureLocation(MouseEntity entity) {
        return TEXTURE;
    }
}
