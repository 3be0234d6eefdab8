/*
 * Names the silk moth's geometry, texture and animation files for GeckoLib and overrides nothing
 * else, so the moth is posed by its animation file alone. SilkMothRenderer picks between this
 * texture path and a phobia-friendly one in its own getTextureLocation.
 */
package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.SilkMothEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/**
 * Model for the silk moth; only the resource paths, no bone changes.
 */
public class SilkMothModel extends GeoModel<SilkMothEntity> {
    @Override
    public class_2960 getModelResource(SilkMothEntity animatable) {
        return new class_2960("faunify", "geo/silkmoth.geo.json");
    }

    @Override
    public class_2960 getTextureResource(SilkMothEntity animatable) {
        return new class_2960("faunify", "textures/entity/silkmoth.png");
    }

    @Override
    public class_2960 getAnimationResource(SilkMothEntity animatable) {
        return new class_2960("faunify", "animations/silkmoth.animation.json");
    }
}
