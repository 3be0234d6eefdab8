/*
 * Checks the two insect foods on a fresh test server. eat puts two of an item in slot 0, begins
 * using it and ticks 40 times so that eating completes without a release call. The single test
 * eats raw flesh and then jerky, starting from a food level set to 10, and checks the level, the
 * second hunger value and the effects after each.
 */
package com.pelnono.faunify.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.registry.FaunifyItems;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

class FoodTest {
    @BeforeAll
    static void start() {
        Launcher.start();
    }

    /** Eats one of the item from the main hand, holding use until the game finishes it. */
    private static void eat(MinecraftServer server, class_3222 player, class_1792 food) {
        // Two are given so that one is left after eating, which the first check reads as a count
        // of 1.
        player.method_31548().field_7547.set(0, new class_1799(food, 2));
        player.field_13974.method_14256(player, player.method_51469(), player.method_6047(), class_1268.field_5808);
        for (int i = 0; i < 40; i++) server.method_3748(() -> true);
    }

    @Test
    void rawFleshFeedsLittleAndSickensJerkyFeedsMore() {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        world.method_8649(player);
        player.method_7344().method_7580(10);

        eat(server, player, FaunifyItems.INSECT_FLESH);
        assertEquals(1, player.method_6047().method_7947());
        // Flesh adds 1 to the starting 10, giving 11, and makes the second value 5.2.
        assertEquals(11, player.method_7344().method_7586());
        assertEquals(5.2f, player.method_7344().method_7589(), 1e-5);
        assertTrue(player.method_6059(class_1294.field_5903));
        assertTrue(player.method_6059(class_1294.field_5916));

        // Both effects from the flesh are cleared, so the final empty-effects check sees only what
        // the jerky adds.
        player.method_6016(class_1294.field_5903);
        player.method_6016(class_1294.field_5916);
        eat(server, player, FaunifyItems.INSECT_JERKY);
        // Jerky adds 3 more, from 11 to 14, with 8.8 expected for the second value. The delta of
        // 1e-5 absorbs float rounding.
        assertEquals(14, player.method_7344().method_7586());
        assertEquals(8.8f, player.method_7344().method_7589(), 1e-5);
        assertTrue(player.method_6026().isEmpty());
    }
}
