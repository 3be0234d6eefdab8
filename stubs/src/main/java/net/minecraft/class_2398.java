// Stand-in for Minecraft's ParticleTypes (class_2398): the vanilla particle types the mod spawns, registered by id.
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    private static <T extends class_2396<?>> T register(String id, T type) { return class_2378.method_10226(class_7923.field_41180, id, type); }

    public static final class_2400 field_11211 = register("happy_villager", new class_2400(false));
    public static final class_2400 field_17741 = register("composter", new class_2400(false));
    public static final class_2400 field_20537 = register("falling_water", new class_2400(false));
    /**
     * Block and dust get no parameter codec here, unlike Minecraft's parameterised particle types.
     */
    public static final class_2396<class_2388> field_11217 = register("block", new class_2396<>(false));
    public static final class_2396<class_2390> field_11212 = register("dust", new class_2396<>(false));
}
