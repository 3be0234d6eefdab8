// Stand-in for Minecraft's StatusEffects (class_1294): the registered effects the mod applies.
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5909 = register("slowness", 5926017).withMultiplier(class_5134.field_23719, -0.15);
    public static final class_1291 field_5916 = register("nausea", 5578058);
    public static final class_1291 field_5919 = register("blindness", 2039587);
    public static final class_1291 field_5903 = register("hunger", 5797459);
    public static final class_1291 field_5911 = register("weakness", 4738376);
    public static final class_1291 field_5912 = register("glowing", 9740385);
    public static final class_1291 field_5906 = register("slow_falling", 16773073);

    private static class_1291 register(String id, int color) {
        return class_2378.method_10230(class_7923.field_41174, new class_2960(id), new class_1291(color));
    }
}
