// Stand-in for Minecraft's BirdNavigation (class_1407): navigation for flying mobs.
package net.minecraft;

public class class_1407 extends class_1408 {
    /**
     * Adds nothing to the straight-line parent, unlike Minecraft's flying pathfinder.
     */
    public class_1407(class_1308 entity, class_1937 world) { super(entity, world); }
}
