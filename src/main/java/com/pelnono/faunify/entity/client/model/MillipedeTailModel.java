/*
 * Gives GeckoLib the millipede tail geometry, animation and shared millipede texture, then, after
 * the parent's setCustomAnimations runs, tilts the base bone to follow the entity's method_36455
 * value.
 */
package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.MillipedeTailEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class MillipedeTailModel extends GeoModel<MillipedeTailEntity> {
    @Override
    public class_2960 getModelResource(MillipedeTailEntity animatable) {
        return new class_2960("faunify", "geo/millipede_tail.geo.json");
    }

    @Override
    public class_2960 getTextureResource(MillipedeTailEntity animatable) {
        return new class_2960("faunify", "textures/entity/millipede1.png");
    }

    @Override
    public class_2960 getAnimationResource(MillipedeTailEntity animatable) {
        return new class_2960("faunify", "animations/millibutt.animation.json");
    }

    @Override
    public void setCustomAnimations(MillipedeTailEntity entity, long instanceId, AnimationState<MillipedeTailEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);

        CoreGeoBone root = getBone("base").orElse(null);
        if (root != null) {
            float pitch = entity.method_36455();
            // The X rotation is the negated value in radians, so 90 becomes about -1.5708. Nothing
            // is set if there is no base bone.
            root.setRotX(-pitch * 0.017453292F);
        }
    }
}
