/*
 * Poses the beetle's GeckoLib model each frame according to entity.method_6101(), whose result is
 * kept as isClimbing. The three resource methods return fixed asset paths in the faunify
 * namespace. setCustomAnimations either forces the base and body_rotation bones into a fixed wall
 * pose or restores them from their initial snapshots.
 */
package com.pelnono.faunify.entity.client.model;

import com.pelnono.faunify.entity.BeetleEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class BeetleModel extends GeoModel<BeetleEntity> {
    private Map<Long, Boolean> wasClimbing = new HashMap<>();
    
    @Override
    public class_2960 getModelResource(BeetleEntity animatable) {
        return new class_2960("faunify", "geo/beetle.geo.json");
    }
    
    @Override
    public class_2960 getTextureResource(BeetleEntity animatable) {
        return new class_2960("faunify", "textures/entity/bigbeetle_atlas.png");
    }
    
    @Override
    public class_2960 getAnimationResource(BeetleEntity animatable) {
        return new class_2960("faunify", "animations/beetle.animation.json");
    }
    
    @Override
    public void setCustomAnimations(BeetleEntity entity, long instanceId, AnimationState<BeetleEntity> animationState) {
        // Get the bone references
        CoreGeoBone base = this.getBone("base").orElse(null);
        CoreGeoBone bodyRotation = this.getBone("body_rotation").orElse(null);
        
        // Check if the entity is climbing
        boolean isClimbing = entity.method_6101();
        
        // Both branches write every rotation axis of both bones, so a wall pose set in an earlier
        // frame does not linger once the flag turns false. A bone that getBone does not find is
        // skipped instead of failing.
        if (isClimbing) {
            // Adjust the base bone to make the model climb walls
            if (base != null) {
                float targetPitch = -270.0f;
                
                // The pitch is -270 degrees times the degree-to-radian factor π/180, which gives
                // about -4.712389 radians. That is the same orientation as +90 degrees about X.
                base.setRotX(targetPitch * 0.017453292f);
                base.setRotY(0);
                base.setRotZ(0);
                
                // Keep the model close to the wall
                base.setPosZ(-1.0f);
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
                // Rotations come back from the initial snapshot, while position is zeroed on all
                // three axes. This undoes the -1.0 Z offset set in the climbing branch.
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
    }
}
