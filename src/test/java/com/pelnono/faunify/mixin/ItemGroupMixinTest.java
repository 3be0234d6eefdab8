/*
 * Tests how FaunifyConfig.replaceNet decides whether the NaturalistTestMod bug net stays in item
 * tabs. updatedTab builds a tab whose entries add both bug nets, then updates it. count totals an
 * item's stacks across the tab's two stack collections, so a single entry can count 2. The last
 * test checks that the faunify:replace_net resource condition follows the same flag.
 */
package com.pelnono.faunify.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;
import com.pelnono.faunify.compat.NaturalistTestMod;
import com.pelnono.faunify.config.FaunifyConfig;
import com.pelnono.faunify.registry.FaunifyItems;

import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1761;
import net.minecraft.class_1792;

class ItemGroupMixinTest {
    @BeforeAll
    static void start() {
        Launcher.start();
    }

    @AfterEach
    void restore() {
        // replaceNet is static and shared by every test, so it is reset after each one, even when
        // an assertion fails part-way.
        FaunifyConfig.replaceNet = true;
    }

    /** Naturalist's tab with its bug net beside Faunify's, as the creative screen fills it. */
    private static class_1761 updatedTab() {
        class_1761 tab = new class_1761.class_7913().method_47317((context, entries) -> {
            entries.method_45421(NaturalistTestMod.BUG_NET);
            entries.method_45421(FaunifyItems.BUG_NET);
        }).method_47324();
        tab.method_47306(new class_1761.class_8128(false));
        return tab;
    }

    private static long count(class_1761 tab, class_1792 item) {
        // Adds the matches from method_47313 and method_45414, so an item present in both gives 2,
        // as the Faunify net does after being added once.
        return tab.method_47313().stream().filter(s -> s.method_7909() == item).count()
            + tab.method_45414().stream().filter(s -> s.method_7909() == item).count();
    }

    @Test
    void naturalistsNetLeavesTheTabsWhenReplaceNetIsOn() {
        class_1761 tab = updatedTab();
        // With replaceNet at true, the Naturalist net is gone from both collections while the
        // Faunify net is still counted twice.
        assertEquals(0, count(tab, NaturalistTestMod.BUG_NET));
        assertEquals(2, count(tab, FaunifyItems.BUG_NET));
    }

    @Test
    void naturalistsNetStaysWhenReplaceNetIsOffOrNaturalistIsNotInstalled() {
        FaunifyConfig.replaceNet = false;
        // With the flag off, the Naturalist net is kept in both collections, giving 2.
        assertEquals(2, count(updatedTab(), NaturalistTestMod.BUG_NET));

        FaunifyConfig.replaceNet = true;
        // With the flag on but the check run inside withoutNaturalist, the net is also kept, so
        // removal needs both the flag and Naturalist present.
        NaturalistTestMod.withoutNaturalist(() -> assertEquals(2, count(updatedTab(), NaturalistTestMod.BUG_NET)));
    }

    @Test
    void theReplaceNetConditionFollowsTheConfig() {
        // A JSON object carrying only the faunify:replace_net load condition, matched against both
        // values of the flag.
        var json = JsonParser.parseString("{\"fabric:load_conditions\": [{\"condition\": \"faunify:replace_net\"}]}").getAsJsonObject();
        assertTrue(ResourceConditions.objectMatchesConditions(json));
        FaunifyConfig.replaceNet = false;
        assertFalse(ResourceConditions.objectMatchesConditions(json));
    }
}
