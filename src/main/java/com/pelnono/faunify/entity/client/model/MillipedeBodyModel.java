/*
 * Gives GeckoLib the millipede body geometry, animation and shared millipede texture, then, after
 * the parent's setCustomAnimations runs, tilts the base bone to follow the entity's method_36455
 * value.
 */
package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.MillipedeBodyEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class MillipedeBodyModel extends GeoModel<MillipedeBodyEntity> {
    @Override
    public class_2960 getModelResource(MillipedeBodyEntity animatable) {
        return new class_2960("faunify", "geo/millipede_body.geo.json");
    }

    @Override
    public class_2960 getTextureResource(MillipedeBodyEntity animatable) {
        return new class_2960("faunify", "textures/entity/millipede1.png");
    }

    @Override
    public class_2960 getAnimationResource(MillipedeBodyEntity animatable) {
        return new class_2960("faunify", "animations/millibody.animation.json");
    }

    @Override
    public void setCustomAnimations(MillipedeBodyEntity entity, long instanceId, AnimationState<MillipedeBodyEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);

        CoreGeoBone root = getBone("base").orElse(null);
        if (root != null) {
            float pitch = entity.method_36455();
            // The degrees are negated and turned into radians; for example 30 gives about -0.5236.
            // A missing base bone means no tilt.
            root.setRotX(-pitch * 0.017453292F);
        }
    }
}
