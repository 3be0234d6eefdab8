/*
 * Checks chinchilla dust baths. Chinchillas are hatched from spawn eggs on a floor of a given
 * block and ticked until one has bathed, and their finds are read from the dropped item entities
 * in the world. On suspicious gravel with chinchillaRareChance 100, each bath yields one rare
 * archaeology item and turns its floor block into plain gravel. Plain gravel yields nothing.
 * restore puts the config back to its defaults after each test.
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
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

class ChinchillaTest {
    private CreatureWorld game;

    @AfterEach
    void restore() throws Exception {
        CreatureWorld.defaultSettings();
    }

    /**
     * Hatches chinchillas on the floor, then loads the settings (as after a restart) and lets them live until each has
     * had its first bath; returns the finds.
     */
    private List<class_1792> baths(String floor, int chinchillas, String settings) throws Exception {
        game = new CreatureWorld().floor(floor, 60);
        class_3222 player = game.player("player", 0.5, -20.5);
        List<ChinchillaEntity> hatched = new ArrayList<>();
        // With i * 4 - 6, four chinchillas stand at x -6, -2, 2 and 6 on z 0, each over its own
        // floor block.
        for (int i = 0; i < chinchillas; i++) hatched.add(game.hatch(player, FaunifyEntities.CHINCHILLA, i * 4 - 6, 0));
        // The settings are loaded only after hatching, which is the restart the javadoc describes.
        CreatureWorld.settings(settings);
        boolean bathed = false;
        for (int t = 0; t < 700; t++) {
            game.tick(1);
            // bathed keeps whether any chinchilla was seen bathing on any tick, because a bath may
            // end before the 700 ticks do.
            bathed |= hatched.stream().anyMatch(ChinchillaEntity::isDustBathing);
        }
        assertTrue(bathed);
        List<class_1792> finds = new ArrayList<>();
        for (class_1799 stack : game.droppedItems()) finds.add(stack.method_7909());
        return finds;
    }

    private int blocks(String block) {
        int n = 0;
        for (int x = -60; x <= 60; x++) {
            for (int z = -60; z <= 60; z++) {
                var state = game.world.method_8320(new class_2338(x, 63, z));
                // This compares the registry id string of the block at y 63, for example
                // "minecraft:gravel".
                if (class_7923.field_41175.method_10221(state.method_26204()).toString().equals(block)) n++;
            }
        }
        return n;
    }

    @Test
    void aBathInSuspiciousGravelYieldsArchaeologyLootOfTheRareKindAtTheSetting() throws Exception {
        List<class_1792> finds = baths("minecraft:suspicious_gravel", 4, "chinchillaRareChance = 100\n");
        // Four chinchillas give four finds, one item per bath.
        assertEquals(4, finds.size());
        assertTrue(ChinchillaEntity.RARE_ARCHAEOLOGY_LOOT.containsAll(finds), finds.toString());
        // Exactly four floor blocks became plain gravel, one under each chinchilla that bathed.
        assertEquals(4, blocks("minecraft:gravel"));
    }

    @Test
    void aBathInPlainGravelFindsNothing() throws Exception {
        assertEquals(List.of(), baths("minecraft:gravel", 2, ""));
    }
}
