/*
 * Supplies GeckoLib with the weevil geometry, acorn texture and animation, and adjusts bones on
 * each call to setCustomAnimations. When method_6101 returns true, base and body_rotation get
 * fixed rotations and base is moved on Z. Otherwise both go back to their initial snapshot. The
 * head follows changes in the look angles, kept per instanceId in lastLookAngles, only when not in
 * that state and when method_5987 is false; in any other case it is reset. A missing bone is
 * skipped.
 */
package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.WeevilEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3532;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class WeevilModel extends GeoModel<WeevilEntity> {

    /**
     * Holds the latest isClimbing value per instanceId; each call overwrites the entry for that
     * instance.
     */
    private Map<Long, Boolean> wasClimbing = new HashMap<>();
    /**
     * Last look angles seen (pitch, yaw), in degrees, per instanceId, so each weevil turns by its
     * own change.
     */
    private Map<Long, float[]> lastLookAngles = new HashMap<>();

    @Override
    public class_2960 getModelResource(WeevilEntity animatable) {
        return new class_2960("faunify", "geo/weevil.geo.json");
    }

    @Override
    public class_2960 getTextureResource(WeevilEntity animatable) {
        return new class_2960("faunify", "textures/entity/weevil_acorn.png");
    }

    @Override
    public class_2960 getAnimationResource(WeevilEntity animatable) {
        return new class_2960("faunify", "animations/weevil.animation.json");
    }

    @Override
    public void setCustomAnimations(WeevilEntity entity, long instanceId, AnimationState<WeevilEntity> animationState) {
        // Each lookup yields null for a bone the model lacks, and every use below checks for null,
        // so such a bone is left untouched.
        CoreGeoBone base = getBone("base").orElse(null);
        CoreGeoBone bodyRotation = getBone("body_rotation").orElse(null);
        CoreGeoBone head = getBone("head").orElse(null);

        boolean isClimbing = entity.method_6101();

        if (isClimbing) {
            if (base != null) {
                // -270 degrees times 0.017453292 (π/180) is about -4.712 radians; Y and Z rotation
                // are zeroed.
                float targetPitch = -270.0F;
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
                // Copying the snapshot rotation and zeroing the offsets undoes the climbing pose,
                // including the Z offset of 2.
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

        // Tracking needs the head bone, isClimbing false and method_5987 false; a head present in
        // any other case takes the reset branch.
        if (head != null && !isClimbing && !entity.method_5987()) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            float currentRotX = head.getRotX();
            float currentRotY = head.getRotY();

            float headPitch = entityData.headPitch();
            float netHeadYaw = entityData.netHeadYaw();

            // This uses deltas against the previous frame rather than absolute angles. The first
            // frame compares against the current angles, so it adds nothing.
            float[] last = lastLookAngles.getOrDefault(instanceId, new float[] {headPitch, netHeadYaw});
            float deltaPitch = headPitch - last[0];
            float deltaYaw = netHeadYaw - last[1];

            // Only this branch updates the map. After calls that took the reset branch, the first
            // delta compares against the angles stored before them.
            lastLookAngles.put(instanceId, new float[] {headPitch, netHeadYaw});

            // Turn the head by half of the change in look angles, then clamp
            float addRotX = deltaPitch * 0.5f * (float)(Math.PI / 180.0);
            float addRotY = deltaYaw * 0.5f * (float)(Math.PI / 180.0);

            float newRotX = currentRotX + addRotX;
            float newRotY = currentRotY + addRotY;

            // The sums go through method_15363 with bounds -2 and 2 for X and -3 and 3 for Y
            // before being set on the head.
            newRotX = class_3532.method_15363(newRotX, -2.0f, 2.0f);
            newRotY = class_3532.method_15363(newRotY, -3.0f, 3.0f);

            head.setRotX(newRotX);
            head.setRotY(newRotY);
        } else if (head != null) {
            // Z is restored too, though the tracking branch never alters it.
            head.setRotX(head.getInitialSnapshot().getRotX());
            head.setRotY(head.getInitialSnapshot().getRotY());
            head.setRotZ(head.getInitialSnapshot().getRotZ());
        }
    }
}
