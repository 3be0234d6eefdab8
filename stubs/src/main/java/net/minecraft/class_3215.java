// Stand-in for Minecraft's ServerChunkManager (class_3215): packets for players near an entity (no clients here, so they go nowhere).
package net.minecraft;

public class class_3215 {
    public void method_18751(class_1297 entity, class_2596<?> packet) {}
}
