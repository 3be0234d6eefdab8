/*
 * Checks how leaf insects move in fresh server worlds. Spawned three blocks above a
 * one-block-thick floor, an insect drops onto the floor and then wanders more than two blocks from
 * where it landed. In a column of water, it sinks at the same vertical speed as a stickbug.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

class LeafInsectTest {
    @BeforeAll
    static void start() {
        Launcher.start();
    }

    @Test
    void dropsToTheGroundAndWandersAboutOnIt() {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        // The floor is at y 64, so an insect standing on it is at y 65.
        for (int x = -12; x <= 12; x++)
            for (int z = -12; z <= 12; z++) world.method_8501(new class_2338(x, 64, z), class_2246.field_10219.method_9564());
        // The insect is spawned at y 67, two blocks above the top of the floor.
        LeafInsectEntity insect = FaunifyEntities.LEAFINSECT.method_5899(world, null, null, new class_2338(0, 67, 0), class_3730.field_16465, true, false);
        class_243 start = new class_243(0.5, 65, 0.5);
        double farthest = 0;
        // the wander goal starts one tick in 120 and finds a spot on a one-block floor about half the time
        for (int i = 0; i < 3600; i++) {
            server.method_3748(() -> true);
            // The first 41 ticks are skipped, which leaves time for the drop before distances
            // count.
            if (i > 40) farthest = Math.max(farthest, insect.method_19538().method_1022(start));
        }
        // A y of exactly 65, within 1e-6, means the insect stands on the floor rather than
        // hovering above it.
        assertEquals(65.0, insect.method_23318(), 1.0e-6);
        assertTrue(insect.method_24828());
        assertTrue(farthest > 2.0, "wandered " + farthest);
    }

    @Test
    void sinksAsSlowlyAsTheOtherBugsInWater() {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        // This builds a one-block-wide column of water from y 40 to 80, and both bugs spawn in it
        // at y 78.
        for (int y = 40; y <= 80; y++) world.method_8501(new class_2338(0, y, 0), class_2246.field_10382.method_9564());
        LeafInsectEntity insect = FaunifyEntities.LEAFINSECT.method_5899(world, null, null, new class_2338(0, 78, 0), class_3730.field_16465, true, false);
        StickbugEntity stickbug = FaunifyEntities.STICKBUG.method_5899(world, null, null, new class_2338(0, 78, 0), class_3730.field_16465, true, false);
        for (int i = 0; i < 20; i++) server.method_3748(() -> true);
        // After 20 ticks, their vertical velocities must match within 0.01.
        assertEquals(stickbug.method_18798().field_1351, insect.method_18798().field_1351, 0.01);
    }
}
