package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.entity.HedgehogEntity;
import com.pelnono.faunify.entity.client.model.HedgehogModel;
import com.pelnono.faunify.entity.client.render.layer.HedgehogCollarLayer;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the hedgehog with GeckoLib and its tinted collar layer.
 */
public class HedgehogRenderer extends GeoEntityRenderer<HedgehogEntity> {
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/hedgehog.png");

    public HedgehogRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new HedgehogModel());
        // Set after super(), so it replaces the value the parent constructor stored. It is 0.3 for
        // the hedgehog.
        this.field_4673 = 0.3f;
        // Tinted collar drawn over the "collar" bone of a tamed animal.
        this.addRenderLayer(new HedgehogCollarLayer(this));
    }

    @Override
    public class_2960 getTextureLocation(HedgehogEntity entity) {
        // Same path as HedgehogModel's texture resource. If the file is renamed, keep the two in
        // step.
        return TEXTURE;
    }
}
