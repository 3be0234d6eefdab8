// Stand-in for Minecraft's FluidModificationItem (class_5633): an item that empties a fluid into the world.
package net.minecraft;

public interface class_5633 {
    default void method_7728(class_1657 player, class_1937 world, class_1799 stack, class_2338 pos) {}
}
