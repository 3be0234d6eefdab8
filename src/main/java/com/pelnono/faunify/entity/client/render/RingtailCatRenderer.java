package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.entity.RingtailCatEntity;
import com.pelnono.faunify.entity.client.model.RingtailCatModel;
import com.pelnono.faunify.entity.client.render.layer.RingtailCatCollarLayer;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the ringtail cat with GeckoLib and its tinted collar layer.
 */
public class RingtailCatRenderer extends GeoEntityRenderer<RingtailCatEntity> {
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/ringtailcat.png");

    public RingtailCatRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new RingtailCatModel());
        // Set after super(), so it replaces the value left by the parent constructor. It is 0.35
        // for the ringtail cat.
        this.field_4673 = 0.35f;
        // Tinted collar drawn over the "collar" bone of a tamed animal.
        this.addRenderLayer(new RingtailCatCollarLayer(this));
    }

    @Override
    public class_2960 getTextureLocation(RingtailCatEntity entity) {
        // Same path as RingtailCatModel's texture resource, spelled "ringtailcat". If the file is
        // renamed, change both together.
        return TEXTURE;
    }
}
