package com.pelnono.faunify.entity.goal;

import com.pelnono.faunify.entity.client.IFlyingBug;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1429;
import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * Ground wander goal for a flying bug; it is cast to IFlyingBug in the constructor, so the entity
 * must implement it or construction throws.
 */
public class BugWanderGoal extends class_1352 {
    private final class_1429 entity;
    private final IFlyingBug flyingEntity;
    private double x;
    private double y;
    private double z;
    private int wanderTimer;

    // 1/120 chance per check to find a new ground path.
    public BugWanderGoal(class_1429 entity) {
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        this.entity = entity;
        // The cast fails at construction, not later, if the entity is not an IFlyingBug.
        this.flyingEntity = (IFlyingBug) entity;
        this.wanderTimer = 0;
    }

    public boolean method_6264() {
        // Don't wander if we're flying, carrying passengers or riding
        if (this.flyingEntity.isFlying() || this.entity.method_5782() || this.entity.method_5765()) {
            return false;
        }
        // Random chance to wander
        if (this.entity.method_6051().method_43048(120) != 0) {
            return false;
        }
        class_243 target = this.getWanderPosition();
        if (target == null) {
            return false;
        }
        this.x = target.field_1352;
        this.y = target.field_1351;
        this.z = target.field_1350;
        // Set a timeout for the wander action - between 3-6 seconds
        this.wanderTimer = 60 + entity.method_6051().method_43048(60);
        return true;
    }

    public boolean method_6266() {
        return !this.flyingEntity.isFlying() &&
                !this.entity.method_5942().method_6357() &&
                this.wanderTimer > 0;
    }

    @Override
    public void method_6269() {
        this.entity.method_5942().method_6337(this.x, this.y, this.z, 0.8F);
    }

    @Override
    public void method_6270() {
        this.entity.method_5942().method_6340();
        this.wanderTimer = 0;
    }

    @Override
    public void method_6268() {
        // Decremented once per tick; canContinue stops the goal when it reaches zero.
        this.wanderTimer--;
    }

    private class_243 getWanderPosition() {
        int range = 8;
        // Start from the entity's current block position
        class_2338 currentPos = this.entity.method_24515();
        // Randomly offset within a range box
        class_2338 targetPos = currentPos.method_10069(
                this.entity.method_6051().method_43048(range * 2) - range,
                0,
                this.entity.method_6051().method_43048(range * 2) - range
        );
        // Find ground below target position
        class_2338 groundPos = findGround(targetPos);
        // Only full-face solid ground is accepted; the target is the center of the block above it.
        if (groundPos != null && this.entity.method_37908().method_8320(groundPos).method_26216(this.entity.method_37908(), groundPos)) {
            // Return the center at the top of the solid block
            return class_243.method_24955(groundPos.method_10084());
        }
        return null;
    }

    private class_2338 findGround(class_2338 pos) {
        class_2338.class_2339 mutable = pos.method_25503();
        // Step down while above min build height and in air
        while (mutable.method_10264() > this.entity.method_37908().method_31607() && this.entity.method_37908().method_22347(mutable)) {
            mutable.method_10100(0, -1, 0);
        }
        // If we reached the bottom, no ground found
        if (mutable.method_10264() <= this.entity.method_37908().method_31607()) {
            return null;
        }
        // Return the first non-air block (the ground)
        return mutable.method_10062();
    }
}
