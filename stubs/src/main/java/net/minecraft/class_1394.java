// Stand-in for Minecraft's WanderAroundFarGoal (class_1394): wandering that prefers farther targets.
package net.minecraft;

public class class_1394 extends class_1379 {
    /**
     * Targets come from the parent unchanged, unlike Minecraft's version.
     */
    public class_1394(class_1314 mob, double speed) { super(mob, speed); }
}
