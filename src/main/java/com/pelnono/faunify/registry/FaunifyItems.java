package com.pelnono.faunify.registry;

import com.pelnono.faunify.items.BlowpipeItem;
import com.pelnono.faunify.items.BugNetItem;
import com.pelnono.faunify.items.DustPowderItem;
import com.pelnono.faunify.items.InsectFleshItem;
import com.pelnono.faunify.items.InsectJerkyItem;
import com.pelnono.faunify.items.InsectWingItem;
import com.pelnono.faunify.items.LeafSheepBucketItem;
import com.pelnono.faunify.items.eggs.ChinchillaSpawnEgg;
import com.pelnono.faunify.items.eggs.FennecSpawnEgg;
import com.pelnono.faunify.items.eggs.HedgehogSpawnEgg;
import com.pelnono.faunify.items.eggs.LeafSheepSpawnEgg;
import com.pelnono.faunify.items.eggs.MouseSpawnEgg;
import com.pelnono.faunify.items.eggs.OpossumSpawnEgg;
import com.pelnono.faunify.items.eggs.RingtailCatSpawnEgg;
import com.pelnono.faunify.items.eggs.SilkMothSpawnEgg;
import com.pelnono.faunify.items.eggs.WeaselSpawnEgg;

import net.minecraft.class_1299;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3612;
import net.minecraft.class_7923;

/**
 * Item registry for the faunify namespace. Named items come first; then the static block below
 * gives every block in BLOCKS_WITH_ITEMS an item.
 */
public class FaunifyItems {

    /**
     * Items are registered while this class initializes, in declaration order. The block items at
     * the end read FaunifyBlocks, and the spawn eggs and the bucket read FaunifyEntities, so both
     * are loaded first by that alone. Each id string is saved in inventories, so renaming one
     * breaks stacks that use the old id.
     */
    public static final class_1792 BUG_NET = register("bug_net",
            new BugNetItem(new class_1792.class_1793().method_7895(128)));

    /**
     * In this file, only these two items set method_7895, to 128 and 384.
     */
    public static final class_1792 BLOWPIPE = register("blowpipe",
            new BlowpipeItem(new class_1792.class_1793().method_7895(384)));

    /**
     * The blowpipe's ammunition, and what the hedgehog drops.
     */
    public static final class_1792 QUILL = register("quill",
            new class_1792(new class_1792.class_1793()));

    public static final class_1792 INSECT_FLESH = register("insect_flesh",
            new InsectFleshItem(new class_1792.class_1793()));

    public static final class_1792 INSECT_JERKY = register("insect_jerky",
            new InsectJerkyItem(new class_1792.class_1793()));

    public static final class_1792 INSECT_WING = register("insect_wing",
            new InsectWingItem(new class_1792.class_1793()));

    /**
     * A water bucket holding a leaf sheep; emptying it puts the sheep and the water back.
     */
    public static final class_1792 LEAF_SHEEP_BUCKET = register("leaf_sheep_bucket",
            new LeafSheepBucketItem(FaunifyEntities.LEAFSHEEP, class_3612.field_15910,
                    new class_1792.class_1793().method_7889(1)));

    /**
     * Each throw of DustPowderItem takes one from this stack, unless the thrower is a player for
     * whom method_7337() is true.
     */
    public static final class_1792 DUST_POWDER = register("dust_powder",
            new DustPowderItem(new class_1792.class_1793().method_7889(16)));

    /**
     * Never handed to players: it is only what a flying dust projectile shows.
     */
    public static final class_1792 DUST_POWDER_PROJECTILE = register("dust_powder_projectile",
            new class_1792(new class_1792.class_1793()));

    /**
     * Used on a silk moth or a silkworm, this egg gives a baby silkworm.
     */
    public static final class_1792 SILKMOTH_SPAWN_EGG = register("silkmoth_spawn_egg",
            new SilkMothSpawnEgg(FaunifyEntities.SILKMOTH, 0xF2EBD9, 0xC9B79C, new class_1792.class_1793()));
    /**
     * Spawn egg ids write the species as one word where the field name splits it, as in
     * "ringtailcat" and "leafsheep", while the bucket is "leaf_sheep_bucket". The strings are
     * saved, so they stay as written.
     */
    public static final class_1792 WEASEL_SPAWN_EGG = register("weasel_spawn_egg",
            new WeaselSpawnEgg(FaunifyEntities.WEASEL, 0x8B5A2B, 0xF3E3C3, new class_1792.class_1793()));
    public static final class_1792 FENNEC_SPAWN_EGG = register("fennec_spawn_egg",
            new FennecSpawnEgg(FaunifyEntities.FENNEC, 0xE8C07D, 0xFFF5E1, new class_1792.class_1793()));
    public static final class_1792 CHINCHILLA_SPAWN_EGG = register("chinchilla_spawn_egg",
            new ChinchillaSpawnEgg(FaunifyEntities.CHINCHILLA, 0x9E9E9E, 0xEDEDED, new class_1792.class_1793()));
    public static final class_1792 HEDGEHOG_SPAWN_EGG = register("hedgehog_spawn_egg",
            new HedgehogSpawnEgg(FaunifyEntities.HEDGEHOG, 0x6B4F3A, 0xD9C3A5, new class_1792.class_1793()));
    public static final class_1792 RINGTAIL_CAT_SPAWN_EGG = register("ringtailcat_spawn_egg",
            new RingtailCatSpawnEgg(FaunifyEntities.RINGTAIL, 0x8C7B6B, 0x2E2A26, new class_1792.class_1793()));
    public static final class_1792 OPOSSUM_SPAWN_EGG = register("opossum_spawn_egg",
            new OpossumSpawnEgg(FaunifyEntities.OPOSSUM, 0xBFBFBF, 0x3A3A3A, new class_1792.class_1793()));
    public static final class_1792 MOUSE_SPAWN_EGG = register("mouse_spawn_egg",
            new MouseSpawnEgg(FaunifyEntities.MOUSE, 0x8A7F76, 0xE8B4B8, new class_1792.class_1793()));
    /**
     * LeafSheepSpawnEgg asks for an animal type, but the leaf sheep is a water creature. The raw
     * type passes it anyway; the egg only hands the type on to the spawn egg, which takes any mob.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class_1792 LEAF_SHEEP_SPAWN_EGG = register("leafsheep_spawn_egg",
            new LeafSheepSpawnEgg((class_1299) FaunifyEntities.LEAFSHEEP, 0x5FAF4A, 0x2F6B2A, new class_1792.class_1793()));
    /**
     * Spawns a millipede head, which brings its own body and tail. Pick-block on any segment
     * gives this egg.
     */
    public static final class_1792 MILLIPEDE_SPAWN_EGG = register("millipede_spawn_egg",
            new class_1826(FaunifyEntities.MILLIPEDE_HEAD, 0x3B2A20, 0xB5542C, new class_1792.class_1793()));

    /**
     * Every block of FaunifyBlocks, each given a block item under the block's own id.
     */
    private static final class_2248[] BLOCKS_WITH_ITEMS = {
            FaunifyBlocks.WHITE_BUG_CATCHER, FaunifyBlocks.ORANGE_BUG_CATCHER, FaunifyBlocks.MAGENTA_BUG_CATCHER,
            FaunifyBlocks.LIGHT_BLUE_BUG_CATCHER, FaunifyBlocks.YELLOW_BUG_CATCHER, FaunifyBlocks.LIME_BUG_CATCHER,
            FaunifyBlocks.PINK_BUG_CATCHER, FaunifyBlocks.GRAY_BUG_CATCHER, FaunifyBlocks.LIGHT_GRAY_BUG_CATCHER,
            FaunifyBlocks.CYAN_BUG_CATCHER, FaunifyBlocks.PURPLE_BUG_CATCHER, FaunifyBlocks.BLUE_BUG_CATCHER,
            FaunifyBlocks.BROWN_BUG_CATCHER, FaunifyBlocks.GREEN_BUG_CATCHER, FaunifyBlocks.RED_BUG_CATCHER,
            FaunifyBlocks.BLACK_BUG_CATCHER,
            FaunifyBlocks.WHITE_INSECT_HABITAT, FaunifyBlocks.ORANGE_INSECT_HABITAT, FaunifyBlocks.MAGENTA_INSECT_HABITAT,
            FaunifyBlocks.LIGHT_BLUE_INSECT_HABITAT, FaunifyBlocks.YELLOW_INSECT_HABITAT, FaunifyBlocks.LIME_INSECT_HABITAT,
            FaunifyBlocks.PINK_INSECT_HABITAT, FaunifyBlocks.GRAY_INSECT_HABITAT, FaunifyBlocks.LIGHT_GRAY_INSECT_HABITAT,
            FaunifyBlocks.CYAN_INSECT_HABITAT, FaunifyBlocks.PURPLE_INSECT_HABITAT, FaunifyBlocks.BLUE_INSECT_HABITAT,
            FaunifyBlocks.BROWN_INSECT_HABITAT, FaunifyBlocks.GREEN_INSECT_HABITAT, FaunifyBlocks.RED_INSECT_HABITAT,
            FaunifyBlocks.BLACK_INSECT_HABITAT,
            FaunifyBlocks.DUST_BLOCK, FaunifyBlocks.SILKWORM_EGGS, FaunifyBlocks.FUR_BLOCK
    };

    static {
        // Static initializers run in textual order, so this loop runs after every item above and
        // after BLOCKS_WITH_ITEMS is filled. A block missing from the array gets no item, and one
        // listed twice is registered twice under one id.
        for (class_2248 block : BLOCKS_WITH_ITEMS) {
            // The id is read back from the block registry, so the block must already be registered
            // there. Touching FaunifyBlocks' fields loads that class, which registers them.
            class_2378.method_10230(class_7923.field_41178, class_7923.field_41175.method_10221(block),
                    new class_1747(block, new class_1792.class_1793()));
        }
    }

    /**
     * Returns the item it was given, so each constant is the registered instance. A name here must
     * not equal any block id, because block items use those same ids in the item registry.
     */
    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("faunify", name), item);
    }

    /**
     * Empty on purpose. Calling it loads the class, and that runs the static registrations above,
     * after FaunifyBlocks and FaunifyEntities have registered theirs.
     */
    public static void register() {}
}
