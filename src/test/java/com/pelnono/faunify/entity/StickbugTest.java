/*
 * Runs a stickbug in a real server world and checks two reactions. While a player faces it, it
 * stays in place and its camouflage blend reaches 1. It also turns its party state on and off as a
 * jukebox two blocks away is set and reset. Each test begins with stickbugOnGrass, which creates
 * the server and world that tick then reuses, so that helper must run before any ticking.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2387;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

class StickbugTest {
    private MinecraftServer server;
    private class_3218 world;

    @BeforeAll
    static void start() {
        Launcher.start();
    }

    /**
     * Builds a fresh server and replaces both fields, so no world state carries over between
     * tests. It lays a 13 by 13 floor at y 64 from -6 to 6 on both axes and spawns the bug above
     * the centre block at (0.5, 65, 0.5).
     */
    private StickbugEntity stickbugOnGrass() {
        server = new MinecraftServer();
        world = server.method_30002();
        for (int x = -6; x <= 6; x++)
            for (int z = -6; z <= 6; z++) world.method_8501(new class_2338(x, 64, z), class_2246.field_10219.method_9564());
        StickbugEntity stickbug = FaunifyEntities.STICKBUG.method_5883(world);
        stickbug.method_5814(0.5, 65, 0.5);
        world.method_8649(stickbug);
        return stickbug;
    }

    private void tick(int ticks) {
        // Each pass is one server tick, so tick(80) advances exactly 80 ticks.
        for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
    }

    @Test
    void freezesAndFadesIntoCamouflageWhileAPlayerLooksAtIt() {
        StickbugEntity stickbug = stickbugOnGrass();
        tick(2);
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        // The player stands 4 blocks along +z from the bug, with yaw 180 turning them back toward
        // it. Pitch is the angle whose tangent is eye height over that 4-block gap, which tilts
        // the gaze down to the bug's feet height.
        player.method_5808(0.5, 65, 4.5, 180.0f, (float) Math.toDegrees(Math.atan2(player.method_5751(), 4.0)));
        world.method_8649(player);
        tick(1);
        // The position is taken one tick after the player appears, and the 80 ticks that follow
        // must leave it exactly unchanged.
        class_243 watchedAt = stickbug.method_19538();
        tick(80);
        assertTrue(stickbug.isBeingWatched());
        assertEquals(1.0f, stickbug.getCamouflageBlend());
        assertEquals(watchedAt, stickbug.method_19538());

        // Yaw 0 faces away from the bug. Ten ticks later it must no longer count as watched, and
        // its blend must have started to drop below 1.
        player.method_36456(0.0f);
        tick(10);
        assertFalse(stickbug.isBeingWatched());
        assertTrue(stickbug.getCamouflageBlend() < 1.0f);
    }

    @Test
    void dancesByAPlayingJukebox() {
        StickbugEntity stickbug = stickbugOnGrass();
        class_2338 jukebox = new class_2338(2, 65, 0);
        world.method_8501(jukebox, class_2246.field_10223.method_9564().method_11657(class_2387.field_11180, true));
        tick(1);
        assertTrue(stickbug.isPartyBug());
        world.method_8501(jukebox, class_2246.field_10223.method_9564());
        tick(1);
        assertFalse(stickbug.isPartyBug());
    }
}
