/*
 * Drives a BugFlightGoal by hand on a ladybug, outside the server's own loop. The goal is started
 * and ticked until the ladybug sets its landing flag, then stopped. The ladybug is then moved into
 * a pool of water, and the goal must report that it can start again.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.entity.goal.BugFlightGoal;
import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

class BugFlightGoalTest {
    @BeforeAll
    static void start() { Launcher.start(); }

    @Test
    void aBugWhoseLandingWasCutShortCanTakeOffFromWater() {
        class_3218 world = new MinecraftServer().method_30002();
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) {
            world.method_8501(new class_2338(x, 63, z), class_2246.field_10219.method_9564());
            // A 17 by 17 pool of water from y 50 to 63 is laid 30 blocks east, apart from the
            // floor.
            for (int y = 50; y <= 63; y++) world.method_8501(new class_2338(x + 30, y, z), class_2246.field_10382.method_9564());
        }
        LadybugEntity ladybug = FaunifyEntities.LADYBUG.method_5883(world);
        ladybug.method_5814(0.5, 70, 0.5);
        BugFlightGoal<LadybugEntity> flight = new BugFlightGoal<>(ladybug, 3, 80);
        flight.method_6269();
        // The goal is ticked at most 200 times and stops as soon as the landing flag is set.
        for (int t = 0; t < 200 && !ladybug.getLandingFlag(); t++) flight.method_6268();
        assertTrue(ladybug.getLandingFlag());
        flight.method_6270();
        // This moves the ladybug into the water at y 62.5 while the landing flag set before the
        // stop is still on.
        ladybug.method_5814(30.5, 62.5, 0.5);
        assertTrue(flight.method_6264());
    }
}
