/*
 * Poses the caterpillar model for a SilkwormEntity each frame. While method_6101() returns true,
 * base and body_rotation get a fixed wall pose; otherwise they get their snapshot values. After
 * that, the head follows the entity's look angles. The head turn keeps its own accumulated angles
 * per instanceId in headRotations instead of building on the animated head rotation, so it grows
 * only from changes in the look angles. Whenever the head turn stops, because of climbing or
 * because method_5987() returns true, the stored entry is dropped and the head returns to its
 * snapshot.
 */
package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.SilkwormEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3532;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class CaterpillarModel extends GeoModel<SilkwormEntity> {
    private Map<Long, Boolean> wasClimbing = new HashMap<>();
    
    // Store head rotation data per entity
    private Map<Long, HeadRotation> headRotations = new HashMap<>();
    
    // Helper class to store rotation data
    private static class HeadRotation {
        float rotX = 0;
        float rotY = 0;
        float lastHeadPitch = 0;
        float lastNetHeadYaw = 0;
    }
    
    @Override
    public class_2960 getModelResource(SilkwormEntity animatable) {
        return new class_2960("faunify", "geo/caterpillar.geo.json");
    }
    
    @Override
    public class_2960 getTextureResource(SilkwormEntity animatable) {
        return new class_2960("faunify", "textures/entity/silkworm.png");
    }
    
    @Override
    public class_2960 getAnimationResource(SilkwormEntity animatable) {
        return new class_2960("faunify", "animations/caterpillar.animation.json");
    }
    
    @Override
    public void setCustomAnimations(SilkwormEntity entity, long instanceId, AnimationState<SilkwormEntity> animationState) {
        // Get the bone references
        CoreGeoBone base = this.getBone("base").orElse(null);
        CoreGeoBone bodyRotation = this.getBone("body_rotation").orElse(null);
        CoreGeoBone head = this.getBone("head").orElse(null);
        
        // Check if the entity is climbing
        boolean isClimbing = entity.method_6101();
        
        // Handle climbing state
        if (isClimbing) {
            if (base != null) {
                float targetPitch = -270.0f;
                base.setRotX(targetPitch * 0.017453292f);
                base.setRotY(0);
                base.setRotZ(0);
                // The climbing branch moves the base only along Z. The non-climbing branch zeroes
                // all three position axes to undo it.
                base.setPosZ(-4.0f); // Offset from wall
            }
            
            if (bodyRotation != null) {
                bodyRotation.setRotX(-0.6981317f); // -40 degrees in radians
                bodyRotation.setRotY(0);
                bodyRotation.setRotZ(0);
            }
        } else {
            // Reset transforms when not climbing
            if (base != null) {
                base.setRotX(base.getInitialSnapshot().getRotX());
                base.setRotY(base.getInitialSnapshot().getRotY());
                base.setRotZ(base.getInitialSnapshot().getRotZ());
                base.setPosX(0);
                base.setPosY(0);
                base.setPosZ(0);
            }
            
            if (bodyRotation != null) {
                bodyRotation.setRotX(bodyRotation.getInitialSnapshot().getRotX());
                bodyRotation.setRotY(bodyRotation.getInitialSnapshot().getRotY());
                bodyRotation.setRotZ(bodyRotation.getInitialSnapshot().getRotZ());
            }
        }
        
        // Update climbing state tracking
        wasClimbing.put(instanceId, isClimbing);
        
        // Handle head rotation
        if (head != null && !isClimbing && !entity.method_5987()) {
            // Get entity rotation data
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            float headPitch = entityData.headPitch();
            float netHeadYaw = entityData.netHeadYaw();
            
            // Get existing rotation data or create new
            HeadRotation rotation = headRotations.get(instanceId);
            // A fresh entry starts with its last angles equal to the current ones. This makes the
            // first frame's deltas zero, so the head begins at rotX = rotY = 0.
            if (rotation == null) {
                rotation = new HeadRotation();
                rotation.lastHeadPitch = headPitch;
                rotation.lastNetHeadYaw = netHeadYaw;
                headRotations.put(instanceId, rotation);
            }
            
            // Calculate deltas for additive rotation
            float deltaPitch = headPitch - rotation.lastHeadPitch;
            float deltaYaw = netHeadYaw - rotation.lastNetHeadYaw;
            
            // Update last values
            rotation.lastHeadPitch = headPitch;
            rotation.lastNetHeadYaw = netHeadYaw;
            
            // Apply additive rotation with smoothing factor 0.5
            float addRotX = deltaPitch * 0.5f * 0.017453292f;
            float addRotY = deltaYaw * 0.5f * 0.017453292f;
            
            rotation.rotX += addRotX;
            rotation.rotY += addRotY;
            
            // Apply limits
            rotation.rotX = class_3532.method_15363(rotation.rotX, -0.3926991f, 0.3926991f); // ±22.5 degrees
            rotation.rotY = class_3532.method_15363(rotation.rotY, -0.5235988f, 0.5235988f); // ±30 degrees
            
            // Apply final rotation
            head.setRotX(rotation.rotX);
            head.setRotY(rotation.rotY);
        } else if (head != null) {
            // Reset when climbing or sitting
            headRotations.remove(instanceId); // Clear stored rotation data
            head.setRotX(head.getInitialSnapshot().getRotX());
            head.setRotY(head.getInitialSnapshot().getRotY());
            head.setRotZ(head.getInitialSnapshot().getRotZ());
        }
    }
}
