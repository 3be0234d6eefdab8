// Stand-in for Minecraft's Items (class_1802): the game's items the mod names, registered by id.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792.class_1793());
    public static final class_1792 field_8833 = register("elytra", new class_1792.class_1793().method_7895(432));
    public static final class_1792 field_28659 = register("glow_berries", new class_1792.class_1793()
        .method_19265(new class_4174.class_4175().method_19238(2).method_19237(0.1F).method_19242()));
    public static final class_1792 field_17514 = register("lily_of_the_valley", new class_1792.class_1793());
    public static final class_1792 field_8777 = register("slime_ball", new class_1792.class_1793());
    public static final class_1792 field_8868 = register("shears", new class_1792.class_1793().method_7895(238));
    public static final class_1792 field_8600 = register("stick", new class_1792.class_1793());
    public static final class_1792 field_8574 = register("potion", new class_1792.class_1793().method_7889(1));
    public static final class_1792 field_8550 = register("bucket", new class_1792.class_1793().method_7889(16));
    public static final class_1792 field_8705 = register("water_bucket", new class_1792.class_1793().method_7889(1));
    public static final class_1792 field_8831 = class_2378.method_10230(class_7923.field_41178, new class_2960("dirt"), new class_1747(class_2246.field_10566, new class_1792.class_1793()));
    public static final class_1792 field_17503 = class_2378.method_10230(class_7923.field_41178, new class_2960("oak_leaves"), new class_1747(class_2246.field_10503, new class_1792.class_1793()));

    static {
        // The game's items the eight creatures name by id (food, dig and archaeology loot) and its dyes.
        for (String id : new String[]{"bone", "flint", "wheat_seeds", "clay_ball", "gold_nugget", "iron_nugget",
                "emerald", "amethyst_shard", "chicken", "rabbit", "wheat", "sweet_berries", "apple", "wooden_hoe", "clay",
                "brick", "coal", "string", "lead", "flower_pot", "burn_pottery_sherd", "danger_pottery_sherd",
                "friend_pottery_sherd", "heart_pottery_sherd", "howl_pottery_sherd", "sheaf_pottery_sherd",
                "wayfinder_armor_trim_smithing_template", "host_armor_trim_smithing_template", "music_disc_relic"})
            register(id, new class_1792.class_1793());
        for (class_1767 color : class_1767.values())
            class_2378.method_10230(class_7923.field_41178, new class_2960(color.method_7792() + "_dye"), new class_1769(color, new class_1792.class_1793()));
    }

    private static class_1792 register(String id, class_1792.class_1793 settings) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), new class_1792(settings));
    }
}
