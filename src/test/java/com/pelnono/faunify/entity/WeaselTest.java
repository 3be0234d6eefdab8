/*
 * Checks weasel digging over 700 ticks. On diggable ground each hatched weasel digs once and drops
 * one item, taken from the rare or the common loot list according to weaselRareDigChance. On
 * cobblestone none of them dig. Settings belong to CreatureWorld as a whole, so restore puts the
 * defaults back after every test.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.registry.FaunifyEntities;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

class WeaselTest {
    @AfterEach
    void restore() throws Exception {
        // Without this reset, one test's chance setting would carry into the next.
        CreatureWorld.defaultSettings();
    }

    /**
     * Hatches weasels on the floor, then loads the settings (as after a restart) and lets them live until each has had
     * its first dig; returns the finds.
     */
    private static List<class_1792> digs(String floor, int weasels, String settings) throws Exception {
        // The 60-block floor is wide enough for six weasels spaced 4 apart, from x -10 to 10.
        CreatureWorld game = new CreatureWorld().floor(floor, 60);
        class_3222 player = game.player("player", 0.5, -20.5);
        List<WeaselEntity> hatched = new ArrayList<>();
        for (int i = 0; i < weasels; i++) hatched.add(game.hatch(player, FaunifyEntities.WEASEL, i * 4 - 10, 0));
        // Settings are loaded after hatching, so the chance used at dig time must come from the
        // reloaded settings rather than from the value at spawn.
        CreatureWorld.settings(settings);
        boolean dug = false;
        for (int t = 0; t < 700; t++) {
            game.tick(1);
            // Once any weasel digs, dug stays true. Until then no dropped item may exist, which
            // shows that every find comes from digging.
            dug |= hatched.stream().anyMatch(WeaselEntity::isDigging);
            assertTrue(dug || game.droppedItems().isEmpty(), "an item before any dig");
        }
        // Drops must exist exactly when a dig took place, so in a run with no dig the result is an
        // empty list.
        assertEquals(!game.droppedItems().isEmpty(), dug);
        List<class_1792> finds = new ArrayList<>();
        for (class_1799 stack : game.droppedItems()) finds.add(stack.method_7909());
        return finds;
    }

    @Test
    void eachWeaselDigsUpOneFindAndTheRareShareFollowsTheSetting() throws Exception {
        // Loading 0 before hatching and 100 after means that a rare-only result shows the weasels
        // read the reloaded value, not the value at hatch.
        CreatureWorld.settings("weaselRareDigChance = 0\n");
        List<class_1792> rare = digs("minecraft:grass_block", 6, "weaselRareDigChance = 100\n");
        assertEquals(6, rare.size());
        assertTrue(WeaselEntity.RARE_DIG_LOOT.containsAll(rare), rare.toString());

        List<class_1792> common = digs("minecraft:dirt", 6, "weaselRareDigChance = 0\n");
        assertEquals(6, common.size());
        assertTrue(WeaselEntity.COMMON_DIG_LOOT.containsAll(common), common.toString());
    }

    @Test
    void aWeaselOnStoneDoesNotDig() throws Exception {
        assertEquals(List.of(), digs("minecraft:cobblestone", 2, ""));
    }
}
