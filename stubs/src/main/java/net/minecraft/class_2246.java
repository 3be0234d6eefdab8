// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mod and its tests name, registered by id.
package net.minecraft;

/**
 * Registers a subset of vanilla blocks when the class loads; unlike Minecraft's Blocks, most are
 * plain class_2248, so sand, gravel and the suspicious blocks do not fall, leaves have no distance
 * or persistent state, and water has no level property.
 */
public final class class_2246 {
    private class_2246() {}

    private static <B extends class_2248> B register(String id, B block) { return class_2378.method_10226(class_7923.field_41175, id, block); }

    private static class_4970.class_2251 s() { return class_4970.class_2251.method_9637(); }

    private static class_4970.class_2251 plant() { return s().method_9634().method_9618().method_51371(); }

    public static final class_2248 field_10124 = register("air", new class_2248(s().method_26250()));
    public static final class_2248 field_10340 = register("stone", new class_2248(s().method_9629(1.5F, 6.0F)));
    public static final class_2248 field_10219 = register("grass_block", new class_2248(s().method_9632(0.6F).method_9640()));
    public static final class_2248 field_10566 = register("dirt", new class_2248(s().method_9632(0.5F)));
    public static final class_2248 field_10253 = register("coarse_dirt", new class_2248(s().method_9632(0.5F)));
    public static final class_2248 field_28685 = register("rooted_dirt", new class_2248(s().method_9632(0.5F)));
    public static final class_2248 field_10362 = register("farmland", new class_2248(s().method_9632(0.6F).method_9640()));
    public static final class_2248 field_10382 = register("water", new class_2248(s().method_9634().method_51371().method_51177().method_9632(100.0F)) {
        @Override public class_3610 method_9545(class_2680 state) { return class_3612.field_15910.method_15785(); }
    });
    public static final class_2248 field_10503 = register("oak_leaves", new class_2248(s().method_9632(0.2F).method_9640().method_22488()));
    public static final class_2248 field_10293 = register("wheat", new class_2302(plant().method_9640()));
    public static final class_2248 field_10341 = register("beetroots", new class_2242(plant().method_9640()));
    public static final class_2248 field_10336 = register("torch", new class_2248(plant().method_9631(st -> 14)));
    public static final class_2248 field_17563 = register("composter", new class_3962(s().method_9632(0.6F).method_22488()));
    public static final class_2248 field_16999 = register("sweet_berry_bush", new class_3830(plant().method_9640()));
    public static final class_2248 field_28675 = register("cave_vines", new class_2248(plant().method_9640()));
    public static final class_2248 field_28676 = register("cave_vines_plant", new class_2248(plant()));
    public static final class_2248 field_10223 = register("jukebox", new class_2387(s().method_9629(2.0F, 6.0F)));
    public static final class_2248 field_10583 = register("sunflower", new class_2320(plant()));
    public static final class_2248 field_10597 = register("vine", new class_2248(plant().method_9640()));
    public static final class_2248 field_10449 = register("poppy", new class_2248(plant()));
    public static final class_2248 field_10102 = register("sand", new class_2248(s().method_9632(0.5F)));
    public static final class_2248 field_10534 = register("red_sand", new class_2248(s().method_9632(0.5F)));
    public static final class_2248 field_10255 = register("gravel", new class_2248(s().method_9632(0.6F)));
    public static final class_2248 field_42728 = register("suspicious_sand", new class_2248(s().method_9632(0.25F)));
    public static final class_2248 field_43227 = register("suspicious_gravel", new class_2248(s().method_9632(0.25F)));
    public static final class_2248 field_10415 = register("terracotta", new class_2248(s().method_9629(1.25F, 4.2F)));

    static {
        // These two get strength 0.6 here, while vanilla gives both a hardness of 2.0; like every
        // block in this static block, they are reached only through the registry.
        for (String id : new String[]{"oak_log", "cobblestone"})
            register(id, new class_2248(s().method_9632(0.6F)));
        for (String id : new String[]{"coal", "iron", "copper", "gold", "redstone", "lapis", "diamond", "emerald"}) {
            register(id + "_ore", new class_2248(s().method_9629(3.0F, 3.0F)));
            register("deepslate_" + id + "_ore", new class_2248(s().method_9629(4.5F, 3.0F)));
        }
        for (String id : new String[]{"birch_leaves", "spruce_leaves", "cherry_leaves", "jungle_leaves"})
            register(id, new class_2248(s().method_9632(0.2F).method_9640().method_22488()));
        for (String id : new String[]{"grass", "fern", "dandelion", "lily_of_the_valley", "pink_petals"})
            register(id, new class_2248(plant()));
        register("tall_grass", new class_2320(plant()));
        register("fire", new class_2248(plant().method_9631(st -> 15)));
        register("carrots", new class_2302(plant().method_9640()));
        register("potatoes", new class_2302(plant().method_9640()));
    }
}
