package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.BeeflyEntity;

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
 * Model for the beefly; the head bone gets an extra turn each frame from the change in look
 * direction since the last frame.
 */
public class BeeflyModel extends GeoModel<BeeflyEntity> {
    // Each beefly's last frame look angles (pitch, yaw) by instanceId, for additive effects
    private Map<Long, float[]> lastLookAngles = new HashMap<>();
    
    @Override
    public class_2960 getModelResource(BeeflyEntity animatable) {
        return new class_2960("faunify", "geo/beefly.geo.json");
    }
    
    @Override
    public class_2960 getTextureResource(BeeflyEntity animatable) {
        return new class_2960("faunify", "textures/entity/beefly.png");
    }
    
    @Override
    public class_2960 getAnimationResource(BeeflyEntity animatable) {
        return new class_2960("faunify", "animations/beefly.animation.json");
    }
    
    @Override
    public void setCustomAnimations(BeeflyEntity entity, long instanceId, AnimationState<BeeflyEntity> animationState) {
        // Get the head bone
        CoreGeoBone head = this.getBone("head").orElse(null);
        
        // If we have a head bone and we're not sitting
        if (head != null && !entity.method_5987()) {
            // Get the entity data
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            
            // Get current rotation from animation
            float currentRotX = head.getRotX();
            float currentRotY = head.getRotY();
            
            // Get delta for additive rotation
            float headPitch = entityData.headPitch();
            float netHeadYaw = entityData.netHeadYaw();
            // Only the change since this beefly's previous frame is added, so a steady look
            // direction adds nothing further and its first frame adds nothing.
            float[] last = lastLookAngles.getOrDefault(instanceId, new float[] {headPitch, netHeadYaw});
            float deltaPitch = headPitch - last[0];
            float deltaYaw = netHeadYaw - last[1];
            
            // Update last frame values
            lastLookAngles.put(instanceId, new float[] {headPitch, netHeadYaw});
            
            // Add delta to current rotation
            float addRotX = deltaPitch * 0.6f * 0.017453292f;
            float addRotY = deltaYaw * 0.6f * 0.017453292f;
            
            float newRotX = currentRotX + addRotX;
            float newRotY = currentRotY + addRotY;
            
            // Apply limits
            newRotX = class_3532.method_15363(newRotX, -2.0f, 2.0f);
            newRotY = class_3532.method_15363(newRotY, -3.0f, 3.0f);
            
            // Apply final rotation
            head.setRotX(newRotX);
            head.setRotY(newRotY);
        }
        // If we're sitting, don't apply head rotation
        else if (head != null && entity.method_5987()) {
            head.setRotX(head.getInitialSnapshot().getRotX());
            head.setRotY(head.getInitialSnapshot().getRotY());
            head.setRotZ(head.getInitialSnapshot().getRotZ());
        }
    }
}
