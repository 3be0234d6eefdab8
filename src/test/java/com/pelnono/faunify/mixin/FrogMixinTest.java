/*
 * Checks that frogs follow INSECT_FLESH as they follow field_8777. approach builds a fresh server
 * with a player holding the given item and a frog 8 blocks away along z, then measures how much
 * closer the frog gets in 60 ticks. The test compares flesh and field_8777 against field_8600, and
 * also checks that the frog's method_6481 accepts flesh.
 */
package com.pelnono.faunify.mixin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.registry.FaunifyItems;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7102;
import net.minecraft.server.MinecraftServer;

class FrogMixinTest {
    @BeforeAll
    static void start() {
        Launcher.start();
    }

    /** How far a frog 8 blocks off comes toward a player holding the item, in 60 ticks. */
    private static double approach(class_1792 held) {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        // A dirt line one block wide, from z -2 to 10 at y 63, gives the frog at z 8.5 ground all
        // the way toward the origin.
        for (int z = -2; z <= 10; z++) world.method_8501(new class_2338(0, 63, z), class_2246.field_10566.method_9564());
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        world.method_8649(player);
        player.method_6122(class_1268.field_5808, new class_1799(held));
        class_7102 frog = class_1299.field_37419.method_5883(world);
        frog.method_5814(0.5, 64, 8.5);
        world.method_8649(frog);
        // The starting distance is kept so that the result is the gain, which is positive when the
        // frog came closer.
        double before = frog.method_5739(player);
        for (int i = 0; i < 60; i++) server.method_3748(() -> true);
        return before - frog.method_5739(player);
    }

    @Test
    void frogsFollowInsectFleshAsWellAsSlimeBalls() {
        // Closing more than 3 of the roughly 8 blocks counts as following and under 1 counts as
        // not following, leaving a margin between the two limits.
        assertTrue(approach(FaunifyItems.INSECT_FLESH) > 3);
        assertTrue(approach(class_1802.field_8777) > 3);
        assertTrue(approach(class_1802.field_8600) < 1);
        // A frog created on a new server and never spawned is enough to call method_6481 directly.
        class_7102 frog = class_1299.field_37419.method_5883(new MinecraftServer().method_30002());
        assertTrue(frog.method_6481(new class_1799(FaunifyItems.INSECT_FLESH)));
    }
}
