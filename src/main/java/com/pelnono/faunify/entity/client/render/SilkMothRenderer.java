/*
 * Renders silk moths with GeckoLib and picks their texture from a client setting each time one is
 * asked for. The model supplies geometry and animation. getTextureLocation reads
 * FaunifyClientConfig.silkmothPhobiaFriendly on every call, so toggling the setting changes the
 * texture without rebuilding the renderer.
 */
package com.pelnono.faunify.entity.client.render;

import com.pelnono.faunify.config.FaunifyClientConfig;
import com.pelnono.faunify.entity.SilkMothEntity;
import com.pelnono.faunify.entity.client.model.SilkMothModel;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the silk moth with GeckoLib; the phobia-friendly setting swaps its texture.
 */
public class SilkMothRenderer extends GeoEntityRenderer<SilkMothEntity> {
    private static final class_2960 TEXTURE = new class_2960("faunify", "textures/entity/silkmoth.png");
    private static final class_2960 PHOBIA_TEXTURE = new class_2960("faunify", "textures/entity/phobiafriendly/silkmoth.png");

    public SilkMothRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new SilkMothModel());
        this.field_4673 = 0.3f;
    }

    @Override
    public class_2960 getTextureLocation(SilkMothEntity entity) {
        // True selects the texture under phobiafriendly/; false selects the plain one, which the
        // model also names.
        return FaunifyClientConfig.silkmothPhobiaFriendly ? PHOBIA_TEXTURE : TEXTURE;
    }
}
