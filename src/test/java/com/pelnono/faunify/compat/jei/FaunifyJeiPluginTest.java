/*
 * Checks that the item list built by JEI hides the Naturalist bug net only while Naturalist is on
 * the classpath and FaunifyConfig.replaceNet is on. Each call to naturalistNets starts JEI again
 * and counts the item stacks whose item is NaturalistTestMod.BUG_NET.
 */
package com.pelnono.faunify.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.compat.NaturalistTestMod;
import com.pelnono.faunify.config.FaunifyConfig;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.library.startup.JeiStarter;
import net.fabricmc.loader.impl.launch.Launcher;

class FaunifyJeiPluginTest {
    @BeforeAll
    static void start() {
        Launcher.start();
    }

    private static long naturalistNets() {
        return JeiStarter.start().getAllIngredients(VanillaTypes.ITEM_STACK).stream()
            .filter(stack -> stack.method_7909() == NaturalistTestMod.BUG_NET).count();
    }

    @Test
    void hidesNaturalistsNetOnlyWhenNaturalistIsLoadedAndReplaceNetIsOn() {
        // With Naturalist present and replaceNet at its starting value, the net must be hidden, so
        // the count is 0.
        assertEquals(0, naturalistNets());
        NaturalistTestMod.withoutNaturalist(() -> assertEquals(1, naturalistNets()));
        // replaceNet is a static field shared with every other test, so the finally block sets it
        // back to true even if the assertion fails.
        FaunifyConfig.replaceNet = false;
        try {
            assertEquals(1, naturalistNets());
        } finally {
            FaunifyConfig.replaceNet = true;
        }
    }
}
