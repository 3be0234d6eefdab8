// Stand-in for Minecraft's Items (class_1802): the game's items the mod names, registered by id.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792.class_1793());
    public static final class_1792 field_8833 = register("elytra", new class_1792.class_1793().method_7895(432));
    /**
     * A plain item, where Minecraft's glow berries also plant cave vines.
     */
    public static final class_1792 field_28659 = register("glow_berries", new class_1792.class_1793()
        .method_19265(new class_4174.class_4175().method_19238(2).method_19237(0.1F).method_19242()));
    public static final class_1792 field_17514 = register("lily_of_the_valley", new class_1792.class_1793());
    public static final class_1792 field_8777 = register("slime_ball", new class_1792.class_1793());
    public static final class_1792 field_8868 = register("shears", new class_1792.class_1793().method_7895(238));
    public static final class_1792 field_8600 = register("stick", new class_1792.class_1793());
    public static final class_1792 field_8574 = register("potion", new class_1792.class_1793().method_7889(1));
    /**
     * Both buckets are plain items here, so using one does nothing, while Minecraft's pick up or
     * pour fluid.
     */
    public static final class_1792 field_8550 = register("bucket", new class_1792.class_1793().method_7889(16));
    public static final class_1792 field_8705 = register("water_bucket", new class_1792.class_1793().method_7889(1));
    public static final class_1792 field_8831 = class_2378.method_10230(class_7923.field_41178, new class_2960("dirt"), new class_1747(class_2246.field_10566, new class_1792.class_1793()));
    public static final class_1792 field_17503 = class_2378.method_10230(class_7923.field_41178, new class_2960("oak_leaves"), new class_1747(class_2246.field_10503, new class_1792.class_1793()));
    public static final class_1792 field_8606 = register("bone", new class_1792.class_1793());
    public static final class_1792 field_8145 = register("flint", new class_1792.class_1793());
    /**
     * Wheat seeds, clay, string and the flower pot below are plain items, so none places a block
     * as Minecraft's do.
     */
    public static final class_1792 field_8317 = register("wheat_seeds", new class_1792.class_1793());
    public static final class_1792 field_8696 = register("clay_ball", new class_1792.class_1793());
    public static final class_1792 field_8397 = register("gold_nugget", new class_1792.class_1793());
    public static final class_1792 field_8675 = register("iron_nugget", new class_1792.class_1793());
    public static final class_1792 field_8687 = register("emerald", new class_1792.class_1793());
    public static final class_1792 field_27063 = register("amethyst_shard", new class_1792.class_1793());
    /**
     * Chicken, rabbit, sweet berries and the apple carry no food here, though Minecraft's can be
     * eaten.
     */
    public static final class_1792 field_8726 = register("chicken", new class_1792.class_1793());
    public static final class_1792 field_8504 = register("rabbit", new class_1792.class_1793());
    public static final class_1792 field_8861 = register("wheat", new class_1792.class_1793());
    public static final class_1792 field_16998 = register("sweet_berries", new class_1792.class_1793());
    public static final class_1792 field_8279 = register("apple", new class_1792.class_1793());
    /**
     * No durability, so this hoe stacks to 64, while Minecraft's has 59 uses and tills soil.
     */
    public static final class_1792 field_8167 = register("wooden_hoe", new class_1792.class_1793());
    public static final class_1792 field_19060 = register("clay", new class_1792.class_1793());
    public static final class_1792 field_8621 = register("brick", new class_1792.class_1793());
    public static final class_1792 field_8713 = register("coal", new class_1792.class_1793());
    public static final class_1792 field_8276 = register("string", new class_1792.class_1793());
    public static final class_1792 field_8719 = register("lead", new class_1792.class_1793());
    public static final class_1792 field_8074 = register("flower_pot", new class_1792.class_1793());
    public static final class_1792 field_43206 = register("burn_pottery_sherd", new class_1792.class_1793());
    public static final class_1792 field_43207 = register("danger_pottery_sherd", new class_1792.class_1793());
    public static final class_1792 field_43209 = register("friend_pottery_sherd", new class_1792.class_1793());
    public static final class_1792 field_43210 = register("heart_pottery_sherd", new class_1792.class_1793());
    public static final class_1792 field_43212 = register("howl_pottery_sherd", new class_1792.class_1793());
    public static final class_1792 field_43217 = register("sheaf_pottery_sherd", new class_1792.class_1793());
    public static final class_1792 field_43196 = register("wayfinder_armor_trim_smithing_template", new class_1792.class_1793());
    public static final class_1792 field_43200 = register("host_armor_trim_smithing_template", new class_1792.class_1793());
    /**
     * Stacks to 64 here, where Minecraft's music discs stack to 1 and play in jukeboxes.
     */
    public static final class_1792 field_44705 = register("music_disc_relic", new class_1792.class_1793());
    public static final class_1792 field_8446 = dye(class_1767.field_7952);
    public static final class_1792 field_8492 = dye(class_1767.field_7946);
    public static final class_1792 field_8669 = dye(class_1767.field_7958);
    public static final class_1792 field_8273 = dye(class_1767.field_7951);
    public static final class_1792 field_8192 = dye(class_1767.field_7947);
    public static final class_1792 field_8131 = dye(class_1767.field_7961);
    public static final class_1792 field_8330 = dye(class_1767.field_7954);
    public static final class_1792 field_8298 = dye(class_1767.field_7944);
    public static final class_1792 field_8851 = dye(class_1767.field_7967);
    public static final class_1792 field_8632 = dye(class_1767.field_7955);
    public static final class_1792 field_8296 = dye(class_1767.field_7945);
    public static final class_1792 field_8345 = dye(class_1767.field_7966);
    public static final class_1792 field_8099 = dye(class_1767.field_7957);
    public static final class_1792 field_8408 = dye(class_1767.field_7942);
    public static final class_1792 field_8264 = dye(class_1767.field_7964);
    public static final class_1792 field_8226 = dye(class_1767.field_7963);

    private static class_1792 dye(class_1767 color) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(color.method_7792() + "_dye"), new class_1769(color, new class_1792.class_1793()));
    }

    private static class_1792 register(String id, class_1792.class_1793 settings) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), new class_1792(settings));
    }
}
