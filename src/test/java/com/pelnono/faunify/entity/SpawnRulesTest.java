/*
 * Tests where and when each faunify spawn entry applies. newWorld gives each test a new world.
 * spawns asks class_1317.method_20638 once, spawnsOnce repeats that up to tries times for rules
 * with a random part, and set and cave place blocks. One test checks the biome selectors
 * registered through BiomeModifications. The rest check ground, light, height and sky conditions,
 * each assertion running on the state the steps before it left.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

class SpawnRulesTest {
    private class_3218 world;

    @BeforeAll
    static void start() {
        Launcher.start();
    }

    @BeforeEach
    void newWorld() {
        // A fresh server for each test, so blocks and time set in one test are gone in the next.
        world = new MinecraftServer().method_30002();
    }

    private boolean spawns(class_1299<?> type, int x, int y, int z) {
        return class_1317.method_20638(type, world, class_3730.field_16459, new class_2338(x, y, z), world.method_8409());
    }

    private boolean spawnsOnce(class_1299<?> type, int x, int y, int z, int tries) {
        // Returns at the first success. False means all tries failed, so a rule that allows a
        // spawn only rarely can still come back false.
        for (int i = 0; i < tries; i++) if (spawns(type, x, y, z)) return true;
        return false;
    }

    private void set(int x, int y, int z, class_2248 block) {
        world.method_8501(new class_2338(x, y, z), block.method_9564());
    }

    private void cave(int y) {
        // Builds a 5-by-5 floor of field_10340 at y - 1 and a ceiling at y + 3, over -2 to 2,
        // leaving air between them for a spawn at y.
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++) {
                set(x, y - 1, z, class_2246.field_10340);
                set(x, y + 3, z, class_2246.field_10340);
            }
    }

    @Test
    void eachSpawnEntrySelectsItsHomeBiomeAndNotAnother() {
        // Each type maps to a biome its selector must accept, then one it must reject.
        Map<class_1299<?>, String[]> homes = Map.ofEntries(
            Map.entry(FaunifyEntities.WEASEL, new String[]{"taiga", "desert"}),
            Map.entry(FaunifyEntities.FENNEC, new String[]{"desert", "forest"}),
            Map.entry(FaunifyEntities.CHINCHILLA, new String[]{"windswept_hills", "jungle"}),
            Map.entry(FaunifyEntities.HEDGEHOG, new String[]{"meadow", "desert"}),
            Map.entry(FaunifyEntities.RINGTAIL, new String[]{"badlands", "forest"}),
            Map.entry(FaunifyEntities.OPOSSUM, new String[]{"dark_forest", "desert"}),
            Map.entry(FaunifyEntities.MOUSE, new String[]{"plains", "warm_ocean"}),
            Map.entry(FaunifyEntities.SILKMOTH, new String[]{"plains", "the_void"}),
            Map.entry(FaunifyEntities.LEAFSHEEP, new String[]{"warm_ocean", "plains"}),
            Map.entry(FaunifyEntities.BEEFLY, new String[]{"flower_forest", "desert"}),
            Map.entry(FaunifyEntities.BEETLE, new String[]{"forest", "desert"}),
            Map.entry(FaunifyEntities.DRAGONFLY, new String[]{"swamp", "desert"}),
            Map.entry(FaunifyEntities.GRASSHOPPER, new String[]{"savanna", "taiga"}),
            Map.entry(FaunifyEntities.LACEWING, new String[]{"birch_forest", "desert"}),
            Map.entry(FaunifyEntities.LADYBUG, new String[]{"meadow", "desert"}),
            Map.entry(FaunifyEntities.LEAFINSECT, new String[]{"jungle", "plains"}),
            Map.entry(FaunifyEntities.MANTIS, new String[]{"cherry_grove", "taiga"}),
            Map.entry(FaunifyEntities.MILLIPEDE_HEAD, new String[]{"lush_caves", "desert"}),
            Map.entry(FaunifyEntities.ROLYPOLY, new String[]{"dripstone_caves", "desert"}),
            Map.entry(FaunifyEntities.STICKBUG, new String[]{"bamboo_jungle", "desert"}),
            Map.entry(FaunifyEntities.WEEVIL, new String[]{"plains", "jungle"}));
        // Keeps only spawns whose type id is in the faunify namespace. Their set of types must
        // equal the map's keys, so a type gaining or losing its entry fails here, and every entry
        // of a type with several is checked in the loop.
        var added = BiomeModifications.getSpawns().stream()
            .filter(s -> class_1299.method_5890(s.entityType()).method_12836().equals("faunify")).toList();
        assertEquals(homes.keySet(), added.stream().map(s -> s.entityType()).collect(Collectors.toSet()));
        for (var spawn : added) {
            String[] biomes = homes.get(spawn.entityType());
            assertTrue(spawn.selector().test(in(biomes[0])), spawn + " in " + biomes[0]);
            assertFalse(spawn.selector().test(in(biomes[1])), spawn + " in " + biomes[1]);
        }
    }

    private BiomeSelectionContext in(String biome) {
        // Sets the world's biome by id and reads the biome entry at method_43126. The returned
        // context only answers tag checks against that entry, so the selectors are only asked
        // about tags.
        world.setBiome(class_5321.method_29179(class_7924.field_41236, new class_2960(biome)));
        var entry = world.method_23753(world.method_43126());
        return tag -> entry.method_40220(tag);
    }

    @Test
    void animalsSpawnOnGrassUnderTheSkyOrALightOnly() {
        set(0, 64, 0, class_2246.field_10219);
        set(3, 64, 0, class_2246.field_10340);
        // On the field_10219 block the beetle passes at the start time and on field_10340 at x 3
        // it fails. At time 18000 open sky still passes, a block at y 70 covering the spot fails
        // it, and a field_10336 at (1, 65, 0) lets it pass again.
        assertTrue(spawns(FaunifyEntities.BEETLE, 0, 65, 0));
        assertFalse(spawns(FaunifyEntities.BEETLE, 3, 65, 0));
        world.method_29199(18000);
        assertTrue(spawns(FaunifyEntities.BEETLE, 0, 65, 0));
        set(0, 70, 0, class_2246.field_10340);
        assertFalse(spawns(FaunifyEntities.BEETLE, 0, 65, 0));
        set(1, 65, 0, class_2246.field_10336);
        assertTrue(spawns(FaunifyEntities.BEETLE, 0, 65, 0));
    }

    @Test
    void fennecChinchillaAndRingtailSpawnOnTheGroundOfTheirBiomesInTheLight() {
        class_2248[] grounds = {class_2246.field_10102, class_2246.field_10255, class_2246.field_10340,
            class_2246.field_10534, class_2246.field_10415, class_2246.field_10219};
        // Ground blocks go at every second x from 0 to 10, so grounds[x / 2] is the block under x:
        // for example, x 10 is grounds[5].
        for (int i = 0; i < grounds.length; i++) set(2 * i, 64, 0, grounds[i]);
        // Fennec passes on grounds[0] and fails on grounds[2]. Chinchilla passes on grounds 1, 2
        // and 5 and fails on 0. Ringtail passes on 3, 4 and 5 and fails on 1.
        assertTrue(spawns(FaunifyEntities.FENNEC, 0, 65, 0));
        assertFalse(spawns(FaunifyEntities.FENNEC, 4, 65, 0));
        for (int x : new int[]{2, 4, 10}) assertTrue(spawns(FaunifyEntities.CHINCHILLA, x, 65, 0), "chinchilla on " + grounds[x / 2]);
        assertFalse(spawns(FaunifyEntities.CHINCHILLA, 0, 65, 0));
        for (int x : new int[]{6, 8, 10}) assertTrue(spawns(FaunifyEntities.RINGTAIL, x, 65, 0), "ringtail on " + grounds[x / 2]);
        assertFalse(spawns(FaunifyEntities.RINGTAIL, 2, 65, 0));
        set(0, 70, 0, class_2246.field_10340);
        // Covering the spot from y 70 then fails the fennec that passed there before.
        assertFalse(spawns(FaunifyEntities.FENNEC, 0, 65, 0));
    }

    @Test
    void rolyPolySpawnsOnlyDeepUndergroundInTheDark() {
        // A dark cave at y 10 passes within 40 tries, and a field_10336 at (1, 10, 1) inside it
        // stops that. A cave at y 40 fails. A single block at y -11 under open sky at night fails
        // too.
        cave(10);
        assertTrue(spawnsOnce(FaunifyEntities.ROLYPOLY, 0, 10, 0, 40));
        set(1, 10, 1, class_2246.field_10336);
        assertFalse(spawnsOnce(FaunifyEntities.ROLYPOLY, 0, 10, 0, 40));
        cave(40);
        assertFalse(spawnsOnce(FaunifyEntities.ROLYPOLY, 0, 40, 0, 40));
        set(5, -11, 5, class_2246.field_10340);
        world.method_29199(18000);
        assertFalse(spawnsOnce(FaunifyEntities.ROLYPOLY, 5, -10, 5, 40));
    }

    @Test
    void millipedeSpawnsBelowSeaLevelAwayFromLight() {
        // Unlike the roly-poly, the millipede must pass in the cave at y 40, until a field_10336
        // at (0, 40, 1) stops it. A spot at y 65 on a block under the night sky fails.
        cave(40);
        assertTrue(spawnsOnce(FaunifyEntities.MILLIPEDE_HEAD, 0, 40, 0, 40));
        set(0, 40, 1, class_2246.field_10336);
        assertFalse(spawnsOnce(FaunifyEntities.MILLIPEDE_HEAD, 0, 40, 0, 40));
        set(0, 64, 0, class_2246.field_10340);
        world.method_29199(18000);
        assertFalse(spawnsOnce(FaunifyEntities.MILLIPEDE_HEAD, 0, 65, 0, 40));
    }

    @Test
    void leafSheepSpawnsInWaterOnly() {
        set(0, 60, 0, class_2246.field_10340);
        set(0, 61, 0, class_2246.field_10382);
        set(0, 62, 0, class_2246.field_10382);
        // (0, 61, 0) is inside the lower of two field_10382 blocks and passes. (0, 63, 0) is the
        // air above them and fails.
        assertTrue(spawns(FaunifyEntities.LEAFSHEEP, 0, 61, 0));
        assertFalse(spawns(FaunifyEntities.LEAFSHEEP, 0, 63, 0));
    }
}
