package com.pelnono.faunify.entity.goal;

import com.pelnono.faunify.entity.client.IFlyingBug;

import net.minecraft.class_1308;
import net.minecraft.class_1376;

/**
 * Look-around goal that only runs while the mob is on the ground and, for bugs, not flying.
 */
public class GroundLookAroundGoal extends class_1376 {
    private final class_1308 mob;

    public GroundLookAroundGoal(class_1308 mob) {
        super(mob);
        this.mob = mob;
    }

    @Override
    public boolean method_6264() {
        if (this.mob instanceof IFlyingBug flyingBug) {
            // Only look around if on the ground and not flying
            return this.mob.method_24828() && !flyingBug.isFlying() && super.method_6264();
        }
        return this.mob.method_24828() && super.method_6264();
    }

    @Override
    public boolean method_6266() {
        // Checked every tick so the goal ends as soon as a bug takes off or leaves the ground.
        if (this.mob instanceof IFlyingBug flyingBug) {
            // Stop looking around if flying or not on ground
            return this.mob.method_24828() && !flyingBug.isFlying() && super.method_6266();
        }
        return this.mob.method_24828() && super.method_6266();
    }
}
