// Stand-in for Minecraft's BiomeKeys (class_1972): keys of the vanilla biomes the mod and its tests name.
package net.minecraft;

public final class class_1972 {
    private class_1972() {}

    private static class_5321<class_1959> key(String id) { return class_5321.method_29179(class_7924.field_41236, new class_2960(id)); }

    public static final class_5321<class_1959> field_9451 = key("plains");
    public static final class_5321<class_1959> field_9424 = key("desert");
    public static final class_5321<class_1959> field_42720 = key("cherry_grove");
}
