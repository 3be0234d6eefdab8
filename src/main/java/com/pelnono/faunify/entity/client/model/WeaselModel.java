/*
 * Provides the weasel's geometry, texture and animation files to GeckoLib, and on each pose pass
 * turns the head bone to where the weasel looks. Only the head bone is touched; every other bone
 * keeps whatever its animation file gives it.
 */
package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.WeaselEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * Model for the weasel; the head bone follows the look direction.
 */
public class WeaselModel extends GeoModel<WeaselEntity> {
    @Override
    public class_2960 getModelResource(WeaselEntity animatable) {
        return new class_2960("faunify", "geo/weasel.geo.json");
    }

    @Override
    public class_2960 getTextureResource(WeaselEntity animatable) {
        return new class_2960("faunify", "textures/entity/weasel.png");
    }

    @Override
    public class_2960 getAnimationResource(WeaselEntity animatable) {
        return new class_2960("faunify", "animations/weasel.animation.json");
    }

    @Override
    public void setCustomAnimations(WeaselEntity entity, long instanceId, AnimationState<WeaselEntity> animationState) {
        // The head bone follows the look direction; a geo file without one is left as animated.
        CoreGeoBone head = this.getBone("head").orElse(null);
        // Returning here also skips reading the model data, which is needed only for the head.
        if (head == null) return;
        EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        // Multiplying by pi/180 turns degrees into the radians the bone expects: a head pitch of
        // 20 gives about 0.349.
        head.setRotX(entityData.headPitch() * 0.017453292F);
        head.setRotY(entityData.netHeadYaw() * 0.017453292F);
    }
}
