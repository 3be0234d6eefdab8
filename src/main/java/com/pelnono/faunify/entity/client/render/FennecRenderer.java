package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.entity.FennecEntity;
import com.pelnono.faunify.entity.client.model.FennecModel;
import com.pelnono.faunify.entity.client.render.layer.FennecCollarLayer;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the fennec with GeckoLib and its tinted collar layer.
 */
public class FennecRenderer extends GeoEntityRenderer<FennecEntity> {
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/fennec.png");

    public FennecRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new FennecModel());
        // Set after super(), so it replaces the value the parent constructor left. It is 0.35 for
        // the fennec.
        this.field_4673 = 0.35f;
        // Tinted collar drawn over the "collar" bone of a tamed animal.
        this.addRenderLayer(new FennecCollarLayer(this));
    }

    @Override
    public class_2960 getTextureLocation(FennecEntity entity) {
        // Same path as FennecModel's texture resource. If the file is renamed, change both
        // together.
        return TEXTURE;
    }
}
