package com.pelnono.faunify.registry;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1842;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Amplifier 0 is the effect's first level. The registry id faunify:short_slow_falling stays
 * distinct even though the potion reuses the base name slow_falling.
 */
public class FaunifyPotions {

    /**
     * Slow falling for 900 ticks (45 seconds), half of the game's own slow falling potion. It
     * shares that potion's base name, so it is shown under the same name.
     */
    public static final class_1842 SHORT_SLOW_FALLING = class_2378.method_10230(
            class_7923.field_41179, new class_2960("faunify", "short_slow_falling"),
            new class_1842("slow_falling", new class_1293(class_1294.field_5906, 900, 0))
    );

    /**
     * Empty on purpose. Calling it loads the class, and that runs the static registration above.
     * It must run before BrewingRecipeHandler.register().
     */
    public static void register() {}
}
