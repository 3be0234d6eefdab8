/*
 * Supplies the dragonfly's model, texture and animation asset paths in the faunify namespace. The
 * animation file is chosen by the static FaunifyConfig.oldAnimationStyle flag, and no bones are
 * adjusted in code.
 */
package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.config.FaunifyConfig;
import com.pelnono.faunify.entity.DragonflyEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class DragonflyModel extends GeoModel<DragonflyEntity> {
    @Override
    public class_2960 getModelResource(DragonflyEntity animatable) {
        return new class_2960("faunify", "geo/dragonfly.geo.json");
    }
    
    @Override
    public class_2960 getTextureResource(DragonflyEntity animatable) {
        return new class_2960("faunify", "textures/entity/dragonfly_whitetail.png");
    }
    
    @Override
    public class_2960 getAnimationResource(DragonflyEntity animatable) {
        // The config selects between the old and the new animation set
        if (FaunifyConfig.oldAnimationStyle) {
            // The flag is read on every call instead of being cached, so a change to it takes
            // effect on the next animation lookup. Both paths must exist as assets for either
            // setting to load.
            return new class_2960("faunify", "animations/dragonfly.animation.json");
        } else {
            return new class_2960("faunify", "animations/ratdragonfly.animation.json");
        }
    }
    
    @Override
    public void setCustomAnimations(DragonflyEntity entity, long instanceId, AnimationState<DragonflyEntity> animationState) {
        // No custom bone animations; everything comes from the animation file.
    }
}
