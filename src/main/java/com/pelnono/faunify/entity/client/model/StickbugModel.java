/*
 * Supplies GeckoLib with the stickbug geometry, texture and animation, and on each call to
 * setCustomAnimations poses two bones. When method_6101 returns true, base and body_rotation get
 * fixed rotations and base is moved by 2 on Z. Otherwise both return to their initial snapshot
 * rotation and base's offsets go back to zero.
 */
package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.StickbugEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class StickbugModel extends GeoModel<StickbugEntity> {
    /**
     * Holds the latest isClimbing value per instanceId, overwritten on each call.
     */
    private Map<Long, Boolean> wasClimbing = new HashMap<>();

    @Override
    public class_2960 getModelResource(StickbugEntity animatable) {
        return new class_2960("faunify", "geo/stickbug.geo.json");
    }

    @Override
    public class_2960 getTextureResource(StickbugEntity animatable) {
        return new class_2960("faunify", "textures/entity/stickbug1.png");
    }

    @Override
    public class_2960 getAnimationResource(StickbugEntity animatable) {
        return new class_2960("faunify", "animations/stickbug.animation.json");
    }

    @Override
    public void setCustomAnimations(StickbugEntity entity, long instanceId, AnimationState<StickbugEntity> animationState) {
        // Either lookup gives null when the model lacks that bone, and each use below checks for
        // it.
        CoreGeoBone base = getBone("base").orElse(null);
        CoreGeoBone bodyRotation = getBone("body_rotation").orElse(null);

        boolean isClimbing = entity.method_6101();

        if (isClimbing) {
            if (base != null) {
                float targetPitch = -270.0F;
                // -270 degrees times π/180 is about -4.712 radians, with Y and Z zeroed.
                base.setRotX(targetPitch * 0.017453292F);
                base.setRotY(0.0F);
                base.setRotZ(0.0F);
                base.setPosZ(2.0F);
            }

            if (bodyRotation != null) {
                bodyRotation.setRotX(-0.6981317F);
                bodyRotation.setRotY(0.0F);
                bodyRotation.setRotZ(0.0F);
            }
        } else {
            if (base != null) {
                // Restoring the snapshot rotation and zeroing offsets undoes the tilt and the Z
                // offset of 2 from the climbing branch.
                base.setRotX(base.getInitialSnapshot().getRotX());
                base.setRotY(base.getInitialSnapshot().getRotY());
                base.setRotZ(base.getInitialSnapshot().getRotZ());
                base.setPosX(0.0F);
                base.setPosY(0.0F);
                base.setPosZ(0.0F);
            }

            if (bodyRotation != null) {
                bodyRotation.setRotX(bodyRotation.getInitialSnapshot().getRotX());
                bodyRotation.setRotY(bodyRotation.getInitialSnapshot().getRotY());
                bodyRotation.setRotZ(bodyRotation.getInitialSnapshot().getRotZ());
            }
        }

        wasClimbing.put(instanceId, isClimbing);
    }
}
