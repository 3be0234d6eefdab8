package com.pelnono.faunify.registry;

import com.pelnono.faunify.blocks.BugCatcherBlock;
import com.pelnono.faunify.blocks.DustBlock;
import com.pelnono.faunify.blocks.FurBlock;
import com.pelnono.faunify.blocks.InsectHabitatBlock;
import com.pelnono.faunify.blocks.SilkwormEggsBlock;

import net.minecraft.class_1767;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

/**
 * Block registry for the faunify namespace: sixteen bug catchers and sixteen insect habitats, one
 * per dye color, then the dust, silkworm egg and fur blocks.
 */
public class FaunifyBlocks {

    /**
     * Blocks the silk moth never picks as a light source to fly to, even when they glow brightly
     * enough. Filled from data/faunify/tags/blocks/silkmoth_blacklist.json.
     */
    public static final class_6862<class_2248> SILKMOTH_BLACKLIST = class_6862.method_40092(
            class_7923.field_41175.method_30517(), new class_2960("faunify", "silkmoth_blacklist")
    );

    /**
     * Blocks are registered while this class initializes, in declaration order. FaunifyItems adds
     * the block items, so it must be loaded after this class. Each id string is saved in worlds,
     * so renaming one breaks placed blocks.
     */
    public static final class_2248 WHITE_BUG_CATCHER = registerBugCatcher("white", class_1767.field_7952);
    public static final class_2248 ORANGE_BUG_CATCHER = registerBugCatcher("orange", class_1767.field_7946);
    public static final class_2248 MAGENTA_BUG_CATCHER = registerBugCatcher("magenta", class_1767.field_7958);
    public static final class_2248 LIGHT_BLUE_BUG_CATCHER = registerBugCatcher("light_blue", class_1767.field_7951);
    public static final class_2248 YELLOW_BUG_CATCHER = registerBugCatcher("yellow", class_1767.field_7947);
    public static final class_2248 LIME_BUG_CATCHER = registerBugCatcher("lime", class_1767.field_7961);
    public static final class_2248 PINK_BUG_CATCHER = registerBugCatcher("pink", class_1767.field_7954);
    public static final class_2248 GRAY_BUG_CATCHER = registerBugCatcher("gray", class_1767.field_7944);
    public static final class_2248 LIGHT_GRAY_BUG_CATCHER = registerBugCatcher("light_gray", class_1767.field_7967);
    public static final class_2248 CYAN_BUG_CATCHER = registerBugCatcher("cyan", class_1767.field_7955);
    public static final class_2248 PURPLE_BUG_CATCHER = registerBugCatcher("purple", class_1767.field_7945);
    public static final class_2248 BLUE_BUG_CATCHER = registerBugCatcher("blue", class_1767.field_7966);
    public static final class_2248 BROWN_BUG_CATCHER = registerBugCatcher("brown", class_1767.field_7957);
    public static final class_2248 GREEN_BUG_CATCHER = registerBugCatcher("green", class_1767.field_7942);
    public static final class_2248 RED_BUG_CATCHER = registerBugCatcher("red", class_1767.field_7964);
    public static final class_2248 BLACK_BUG_CATCHER = registerBugCatcher("black", class_1767.field_7963);

    /**
     * Unlike the bug catchers, habitats take only a color name for the id. No class_1767 value
     * reaches these blocks.
     */
    public static final class_2248 WHITE_INSECT_HABITAT = registerInsectHabitat("white");
    public static final class_2248 ORANGE_INSECT_HABITAT = registerInsectHabitat("orange");
    public static final class_2248 MAGENTA_INSECT_HABITAT = registerInsectHabitat("magenta");
    public static final class_2248 LIGHT_BLUE_INSECT_HABITAT = registerInsectHabitat("light_blue");
    public static final class_2248 YELLOW_INSECT_HABITAT = registerInsectHabitat("yellow");
    public static final class_2248 LIME_INSECT_HABITAT = registerInsectHabitat("lime");
    public static final class_2248 PINK_INSECT_HABITAT = registerInsectHabitat("pink");
    public static final class_2248 GRAY_INSECT_HABITAT = registerInsectHabitat("gray");
    public static final class_2248 LIGHT_GRAY_INSECT_HABITAT = registerInsectHabitat("light_gray");
    public static final class_2248 CYAN_INSECT_HABITAT = registerInsectHabitat("cyan");
    public static final class_2248 PURPLE_INSECT_HABITAT = registerInsectHabitat("purple");
    public static final class_2248 BLUE_INSECT_HABITAT = registerInsectHabitat("blue");
    public static final class_2248 BROWN_INSECT_HABITAT = registerInsectHabitat("brown");
    public static final class_2248 GREEN_INSECT_HABITAT = registerInsectHabitat("green");
    public static final class_2248 RED_INSECT_HABITAT = registerInsectHabitat("red");
    public static final class_2248 BLACK_INSECT_HABITAT = registerInsectHabitat("black");

    /**
     * Falls like sand. Its extra dust powder drops come from DustBlock, not from a loot table.
     */
    public static final class_2248 DUST_BLOCK = register("dust_block",
            new DustBlock(class_4970.class_2251.method_9637().method_9632(0.5f)));

    /**
     * Laid by silk moths on top of leaves. It breaks at once and has no collision box.
     */
    public static final class_2248 SILKWORM_EGGS = register("silkworm_eggs",
            new SilkwormEggsBlock(class_4970.class_2251.method_9637().method_9632(0.0f).method_22488()));

    /**
     * No method_22488() here, unlike the silkworm eggs, catchers and habitats. The 0.8 is the
     * highest method_9632 value in this class.
     */
    public static final class_2248 FUR_BLOCK = register("fur_block",
            new FurBlock(class_4970.class_2251.method_9637().method_9632(0.8f)));

    /**
     * The id is color + "_bug_catcher", so "light_blue" gives "light_blue_bug_catcher". Nothing
     * checks that the color string and the class_1767 passed agree, so each line must pair them by
     * hand.
     */
    private static class_2248 registerBugCatcher(String color, class_1767 dyeColor) {
        // Glass-like: weak and see-through, so the stored bug shows.
        return register(color + "_bug_catcher",
                new BugCatcherBlock(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488(), dyeColor));
    }

    /**
     * Same settings as the bug catcher, 0.3 and method_22488(), but without a dye color. The id is
     * color + "_insect_habitat".
     */
    private static class_2248 registerInsectHabitat(String color) {
        return register(color + "_insect_habitat",
                new InsectHabitatBlock(class_4970.class_2251.method_9637().method_9632(0.3f).method_22488()));
    }

    /**
     * Returns the block it was given, so each constant holds the registered instance. FaunifyItems
     * reads these ids back for the block items, so a block's name is also its item's.
     */
    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("faunify", name), block);
    }

    /**
     * Empty on purpose. Calling it loads the class, and that runs the static registrations above.
     * It must run before FaunifyItems and FaunifyBlockEntities.register().
     */
    public static void register() {}
}
