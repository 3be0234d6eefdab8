package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.entity.WeaselEntity;
import com.pelnono.faunify.entity.client.model.WeaselModel;
import com.pelnono.faunify.entity.client.render.layer.WeaselCollarLayer;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the weasel with GeckoLib and its tinted collar layer.
 */
public class WeaselRenderer extends GeoEntityRenderer<WeaselEntity> {
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/weasel.png");

    public WeaselRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new WeaselModel());
        this.field_4673 = 0.3f;
        // Tinted collar drawn over the "collar" bone of a tamed animal.
        this.addRenderLayer(new WeaselCollarLayer(this));
    }

    @Override
    public class_2960 getTextureLocation(WeaselEntity entity) {
        return TEXTURE;
    }
}
