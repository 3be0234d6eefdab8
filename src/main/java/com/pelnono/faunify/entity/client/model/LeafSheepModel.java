package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.LeafSheepEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * Model for the leaf sheep; the bones named body and body_rotation are used here as the head and
 * the neck.
 */
public class LeafSheepModel extends GeoModel<LeafSheepEntity> {
    @Override
    public class_2960 getModelResource(LeafSheepEntity animatable) {
        return new class_2960("faunify", "geo/leafsheep.geo.json");
    }
    
    @Override
    public class_2960 getTextureResource(LeafSheepEntity animatable) {
        return new class_2960("faunify", "textures/entity/leafsheep.png");
    }
    
    @Override
    public class_2960 getAnimationResource(LeafSheepEntity animatable) {
        return new class_2960("faunify", "animations/leafsheep.animation.json");
    }
    
    @Override
    public void setCustomAnimations(LeafSheepEntity entity, long instanceId, AnimationState<LeafSheepEntity> animationState) {
        // Get the head and neck bone references
        CoreGeoBone head = this.getBone("body").orElse(null);
        CoreGeoBone neck = this.getBone("body_rotation").orElse(null);
        
        // Check if the entity is climbing
        boolean isClimbing = entity.method_6101();
        
        // Entity model data for head rotation
        EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        
        if (isClimbing) {
            // Configure head to climb walls
            if (head != null) {
                // Apply rotation for climbing (similar to Beetle/Ladybug/Lacewing)
                float targetPitch = -270.0f;
                // About -4.712 radians, the same wall pose the other models give their base bone.
                head.setRotX(targetPitch * 0.017453292f);
                head.setRotY(0);
                head.setRotZ(0);
            }
            
            // Apply climbing pose to neck
            if (neck != null) {
                // Similar to what we did for beetle/ladybug/lacewing
                neck.setRotX(-0.6981317f); // -40 degrees in radians
                neck.setRotY(0);
                neck.setRotZ(0);
            }
        } else {
            // Follow the look direction when not climbing
            if (head != null) {
                float headPitch = entityData.headPitch();
                float netHeadYaw = entityData.netHeadYaw();
                
                // Lower the head further when looking down while standing still
                boolean isMoving = animationState.isMoving();
                // Above 20 degrees of pitch while standing still, 30 degrees are taken off; 40
                // degrees gives 10, so the bone sits at about 0.175 radians.
                if (headPitch > 20.0F && !isMoving) {
                    head.setRotX((headPitch - 30.0F) * 0.017453292F);
                } else {
                    head.setRotX(headPitch * 0.017453292F);
                }
                
                // Apply horizontal head movement
                head.setRotY(netHeadYaw * 0.017453292F);
                
                // Prevent any head roll/tilt
                head.setRotZ(0);
            }
            
            // Apply a more subtle version of the head rotation to the neck
            if (neck != null) {
                float headPitch = entityData.headPitch();
                float netHeadYaw = entityData.netHeadYaw();
                
                // Apply the same pitch but capped at 20 degrees
                neck.setRotX(Math.min(20.0F, headPitch) * 0.017453292F);
                
                // No Y rotation on the neck
                neck.setRotY(0);
                
                // Apply half of the yaw, inverted, as neck roll
                neck.setRotZ(netHeadYaw * 0.017453292F * -0.5F);
            }
        }
    }
}
