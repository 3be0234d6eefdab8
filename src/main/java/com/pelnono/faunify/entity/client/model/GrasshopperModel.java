/*
 * Maps the grasshopper entity to fixed geometry, texture and animation paths in the faunify
 * namespace. It does not override setCustomAnimations, so it adds no per-frame bone changes of its
 * own.
 */
package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.GrasshopperEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class GrasshopperModel extends GeoModel<GrasshopperEntity> {
    @Override
    public class_2960 getModelResource(GrasshopperEntity animatable) {
        return new class_2960("faunify", "geo/grasshopper.geo.json");
    }
    
    @Override
    public class_2960 getTextureResource(GrasshopperEntity animatable) {
        return new class_2960("faunify", "textures/entity/grasshopper1.png");
    }
    
    @Override
    public class_2960 getAnimationResource(GrasshopperEntity animatable) {
        return new class_2960("faunify", "animations/grasshopper.animation.json");
    }
}
