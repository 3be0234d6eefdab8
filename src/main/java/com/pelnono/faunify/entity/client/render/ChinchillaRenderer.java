package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.entity.ChinchillaEntity;
import com.pelnono.faunify.entity.client.model.ChinchillaModel;
import com.pelnono.faunify.entity.client.render.layer.ChinchillaCollarLayer;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the chinchilla with GeckoLib and its tinted collar layer.
 */
public class ChinchillaRenderer extends GeoEntityRenderer<ChinchillaEntity> {
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/chinchilla.png");

    public ChinchillaRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new ChinchillaModel());
        // Set after super(), so it replaces whatever the parent constructor stored. It is 0.3 for
        // the chinchilla.
        this.field_4673 = 0.3f;
        // Tinted collar drawn over the "collar" bone of a tamed animal.
        this.addRenderLayer(new ChinchillaCollarLayer(this));
    }

    @Override
    public class_2960 getTextureLocation(ChinchillaEntity entity) {
        // One fixed texture for every chinchilla, tamed or not. Only the collar layer differs
        // between animals.
        return TEXTURE;
    }
}
