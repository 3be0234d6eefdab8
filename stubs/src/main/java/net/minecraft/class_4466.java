// Stand-in for Minecraft's BeeEntity (class_4466): the bee, prey of the mod's mantis.
package net.minecraft;

public class class_4466 extends class_1429 {
    public class_4466(class_1299<? extends class_4466> type, class_1937 world) { super(type, world); }

    @Override
    public class_1296 method_5613(class_3218 world, class_1296 entity) { return (class_1296) method_5864().method_5883(world); }
}
