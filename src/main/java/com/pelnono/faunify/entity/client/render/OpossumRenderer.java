/*
 * Renders opossums with GeckoLib from one OpossumModel per renderer and adds no layers; the
 * texture returned never depends on the entity.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.entity.OpossumEntity;
import com.pelnono.faunify.entity.client.model.OpossumModel;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the opossum with GeckoLib.
 */
public class OpossumRenderer extends GeoEntityRenderer<OpossumEntity> {
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/opossum.png");

    public OpossumRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new OpossumModel());
        // At 0.4 this is the largest field_4673 set by any of these renderers, which otherwise
        // range from 0.15 to 0.35.
        this.field_4673 = 0.4f;
    }

    @Override
    public class_2960 getTextureLocation(OpossumEntity entity) {
        return TEXTURE;
    }
}
