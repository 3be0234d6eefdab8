/*
 * Draws the leaf sheep through GeckoLib with a LeafSheepModel built once per renderer, and always
 * uses one fixed texture whatever entity is passed in.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.entity.LeafSheepEntity;
import com.pelnono.faunify.entity.client.model.LeafSheepModel;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the leaf sheep with GeckoLib; its model poses the head and neck.
 */
public class LeafSheepRenderer extends GeoEntityRenderer<LeafSheepEntity> {
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/leafsheep.png");

    public LeafSheepRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new LeafSheepModel());
        // field_4673 is set per species: 0.2 here, against 0.15 for the mouse and 0.4 for the
        // opossum.
        this.field_4673 = 0.2f;
    }

    @Override
    public class_2960 getTextureLocation(LeafSheepEntity entity) {
        return TEXTURE;
    }
}
