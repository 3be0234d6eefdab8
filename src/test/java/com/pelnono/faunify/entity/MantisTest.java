/*
 * Tests a mantis entity in a fresh MinecraftServer world. mantisOnGrass builds the world and
 * spawns the mantis, add places further entities at y 65, and hurtWithin advances the server until
 * a victim's method_6032 value drops. Each test calls mantisOnGrass first, because it assigns the
 * server and world fields that add and hurtWithin read. Those fields are replaced on every call,
 * so no state carries from one test to the next.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

class MantisTest {
    private MinecraftServer server;
    private class_3218 world;

    @BeforeAll
    static void start() {
        // Runs once for the whole class, before any test builds a server.
        Launcher.start();
    }

    private MantisEntity mantisOnGrass() {
        server = new MinecraftServer();
        world = server.method_30002();
        // Lays a 13-by-13 floor at y 64, from -6 to 6 on both axes, so the mantis spawned at y 65
        // and entities added within 6 blocks of the origin stand on it.
        for (int x = -6; x <= 6; x++)
            for (int z = -6; z <= 6; z++) world.method_8501(new class_2338(x, 64, z), class_2246.field_10219.method_9564());
        return FaunifyEntities.MANTIS.method_5899(world, null, null, new class_2338(0, 65, 0), class_3730.field_16465, true, false);
    }

    private <T extends class_1297> T add(T entity, double x, double z) {
        entity.method_5814(x, 65, z);
        world.method_8649(entity);
        return entity;
    }

    private boolean hurtWithin(class_1309 victim, int ticks) {
        float health = victim.method_6032();
        // The loop stops as soon as the value falls below its starting reading, so at most ticks
        // server steps run. A victim that is never hurt, or heals back, uses the full count and
        // the method returns false.
        for (int i = 0; i < ticks && victim.method_6032() >= health; i++) server.method_3748(() -> true);
        return victim.method_6032() < health;
    }

    @Test
    void huntsABeetle() {
        MantisEntity mantis = mantisOnGrass();
        // The beetle is placed at (3.5, 0.5), 3 blocks along x from the mantis, and 400 steps
        // bound how long it may go unhurt.
        BeetleEntity beetle = add(FaunifyEntities.BEETLE.method_5883(world), 3.5, 0.5);
        assertTrue(hurtWithin(beetle, 400));
        assertSame(mantis, beetle.method_6065());
    }

    @Test
    void strikesBackAtAPlayerWhoHitsIt() {
        MantisEntity mantis = mantisOnGrass();
        class_3222 player = add(new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Alex")), 2.5, 0.5);
        player.method_7324(mantis);
        assertSame(player, mantis.method_5968());
        assertTrue(hurtWithin(player, 200));
    }

    @Test
    void takesTheOrchidLookInACherryGroveOnly() {
        // The first mantis is read before the biome changes, and the second is spawned only after,
        // at (2, 65, 0), so the two results compare one world before and after the change.
        assertFalse(mantisOnGrass().isOrchidVariant());
        world.setBiome(class_1972.field_42720);
        MantisEntity mantis = FaunifyEntities.MANTIS.method_5899(world, null, null, new class_2338(2, 65, 0), class_3730.field_16465, true, false);
        assertTrue(mantis.isOrchidVariant());
    }
}
