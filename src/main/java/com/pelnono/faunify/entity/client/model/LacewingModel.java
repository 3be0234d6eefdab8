package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.LacewingEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3532;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * Model for the lacewing; climbing pose as in the beetle, head turn as in the beefly.
 */
public class LacewingModel extends GeoModel<LacewingEntity> {
    // Track climbing state like in CaterpillarModel
    private Map<Long, Boolean> wasClimbing = new HashMap<>();
    
    // Head rotation tracking like in BeeflyModel: last look angles (pitch, yaw) per instanceId
    private Map<Long, float[]> lastLookAngles = new HashMap<>();
    
    @Override
    public class_2960 getModelResource(LacewingEntity animatable) {
        return new class_2960("faunify", "geo/lacewing.geo.json");
    }
    
    @Override
    public class_2960 getTextureResource(LacewingEntity animatable) {
        return new class_2960("faunify", "textures/entity/lacewing.png");
    }
    
    @Override
    public class_2960 getAnimationResource(LacewingEntity animatable) {
        return new class_2960("faunify", "animations/lacewing.animation.json");
    }
    
    @Override
    public void setCustomAnimations(LacewingEntity entity, long instanceId, AnimationState<LacewingEntity> animationState) {
        // Get the bone references
        CoreGeoBone base = this.getBone("base").orElse(null);
        CoreGeoBone bodyRotation = this.getBone("body_rotation").orElse(null);
        CoreGeoBone head = this.getBone("head").orElse(null);
        
        // Check if the entity is climbing
        boolean isClimbing = entity.method_6101();
        
        if (isClimbing) {
            // Adjust the base bone to make the model climb walls
            if (base != null) {
                float targetPitch = -270.0f;
                
                base.setRotX(targetPitch * 0.017453292f);
                base.setRotY(0);
                base.setRotZ(0);
                
                // Set z-offset
                base.setPosZ(2f);
            }
            
            // Override the body rotation when climbing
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
                
                // Reset position to original
                base.setPosX(0);
                base.setPosY(0);
                base.setPosZ(0);
            }
            
            // Reset body rotation to original
            if (bodyRotation != null) {
                bodyRotation.setRotX(bodyRotation.getInitialSnapshot().getRotX());
                bodyRotation.setRotY(bodyRotation.getInitialSnapshot().getRotY());
                bodyRotation.setRotZ(bodyRotation.getInitialSnapshot().getRotZ());
            }
        }
        
        // Update climbing state tracking
        wasClimbing.put(instanceId, isClimbing);
        
        // Handle head rotation - same approach as in BeeflyModel
        if (head != null && !isClimbing && !entity.method_5987()) {
            // Get the entity data
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            
            // Get current rotation from animation
            float currentRotX = head.getRotX();
            float currentRotY = head.getRotY();
            
            // Get delta for additive rotation
            float headPitch = entityData.headPitch();
            float netHeadYaw = entityData.netHeadYaw();
            // The first frame starts from the current angles, so it adds nothing
            float[] last = lastLookAngles.getOrDefault(instanceId, new float[] {headPitch, netHeadYaw});
            float deltaPitch = headPitch - last[0];
            float deltaYaw = netHeadYaw - last[1];
            
            // Update last frame values
            lastLookAngles.put(instanceId, new float[] {headPitch, netHeadYaw});
            
            // Add delta to current rotation (factor 0.5)
            float addRotX = deltaPitch * 0.5f * 0.017453292f;
            float addRotY = deltaYaw * 0.5f * 0.017453292f;
            
            float newRotX = currentRotX + addRotX;
            float newRotY = currentRotY + addRotY;
            
            // Apply limits
            newRotX = class_3532.method_15363(newRotX, -2.0f, 2.0f);
            newRotY = class_3532.method_15363(newRotY, -3.0f, 3.0f);
            
            // Apply final rotation
            head.setRotX(newRotX);
            head.setRotY(newRotY);
        } else if (head != null) {
            // Reset when climbing or sitting
            head.setRotX(head.getInitialSnapshot().getRotX());
            head.setRotY(head.getInitialSnapshot().getRotY());
            head.setRotZ(head.getInitialSnapshot().getRotZ());
        }
    }
}
