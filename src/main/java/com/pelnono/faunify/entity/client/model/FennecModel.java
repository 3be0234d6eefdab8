/*
 * Supplies GeckoLib with the fennec's geometry, texture and animation files. Each time GeckoLib
 * poses the model, it also turns the head bone toward where the entity looks. The three resource
 * getters return fixed paths and ignore the entity passed in. setCustomAnimations reads the look
 * angles from the animation state and converts them for the bone.
 */
package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.FennecEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * Model for the fennec; the head bone follows the look direction.
 */
public class FennecModel extends GeoModel<FennecEntity> {
    @Override
    public class_2960 getModelResource(FennecEntity animatable) {
        return new class_2960("faunify", "geo/fennec.geo.json");
    }

    @Override
    public class_2960 getTextureResource(FennecEntity animatable) {
        return new class_2960("faunify", "textures/entity/fennec.png");
    }

    @Override
    public class_2960 getAnimationResource(FennecEntity animatable) {
        return new class_2960("faunify", "animations/fennec.animation.json");
    }

    @Override
    public void setCustomAnimations(FennecEntity entity, long instanceId, AnimationState<FennecEntity> animationState) {
        // The head bone follows the look direction; a geo file without one is left as animated.
        CoreGeoBone head = this.getBone("head").orElse(null);
        if (head == null) return;
        EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        // Angles arrive in degrees and the bone takes radians; 0.017453292 is pi/180, so a pitch
        // of 30 degrees becomes about 0.524.
        head.setRotX(entityData.headPitch() * 0.017453292F);
        head.setRotY(entityData.netHeadYaw() * 0.017453292F);
    }
}
