/*
 * Checks the insect habitat block: its facing follows the placing player's yaw, decorations are
 * accepted only in order, each one uses up one item, and the block stores a bug from the net and
 * releases it when broken. useHeld() puts a stack in hotbar slot 1, uses it on the block and goes
 * back to slot 0, where the net is.
 */
package com.pelnono.faunify.blocks;

import static com.pelnono.faunify.items.BugNetTest.player;
import static com.pelnono.faunify.items.BugNetTest.spawn;
import static com.pelnono.faunify.items.BugNetTest.useOnBlock;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.blocks.entity.InsectHabitatBlockEntity;
import com.pelnono.faunify.entity.LadybugEntity;
import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

class InsectHabitatTest {
    private static MinecraftServer server;
    private static class_3218 world;

    @BeforeAll
    static void start() {
        Launcher.start();
        server = new MinecraftServer();
        world = server.method_30002();
    }

    private static void useHeld(class_3222 player, class_1799 stack, class_2338 pos) {
        // The caller's stack object itself goes into the slot, so its count shows what the habitat
        // used up.
        player.method_31548().field_7547.set(1, stack);
        player.method_31548().field_7545 = 1;
        useOnBlock(player, pos);
        player.method_31548().field_7545 = 0;
    }

    @Test
    void facesThePlacingPlayerAndKeepsABugAndItsDirtStickAndLeaves() {
        class_3222 player = player(server, false);
        LadybugEntity ladybug = spawn(world, FaunifyEntities.LADYBUG, 0, 0);
        player.method_7287(ladybug, class_1268.field_5808);
        // Yaw 90 before placing; the expected facing on the next lines follows from that yaw.
        player.method_36456(90);
        class_2338 pos = BugCatcherTest.place(player, FaunifyBlocks.GREEN_INSECT_HABITAT, new class_2338(0, 63, 4));
        assertEquals(class_2350.field_11034, world.method_8320(pos).method_11654(class_2383.field_11177));
        InsectHabitatBlockEntity habitat = (InsectHabitatBlockEntity) world.method_8321(pos);

        class_1799 sticks = new class_1799(class_1802.field_8600, 4);
        // Sticks on a bare habitat do nothing: the state stays "empty" and all four sticks are
        // kept.
        useHeld(player, sticks, pos);
        assertEquals("empty", habitat.getDecorationState());
        assertEquals(4, sticks.method_7947());

        class_1799 dirt = new class_1799(class_1802.field_8831, 4);
        // Dirt first, then sticks, then leaves reaches "stickleaves", with one item taken from
        // each stack, and the leaf item is stored.
        useHeld(player, dirt, pos);
        useHeld(player, sticks, pos);
        class_1799 leaves = new class_1799(class_1802.field_17503, 4);
        useHeld(player, leaves, pos);
        assertEquals("stickleaves", habitat.getDecorationState());
        assertEquals(3, dirt.method_7947());
        assertEquals(3, sticks.method_7947());
        assertEquals(3, leaves.method_7947());
        assertSame(class_1802.field_17503, habitat.getStoredLeafType().method_7909());

        // Once decorated, using the net on the habitat stores the ladybug and clears StoredEntity
        // from the net.
        useOnBlock(player, pos);
        assertTrue(habitat.hasBug());
        assertFalse(player.method_6047().method_7969().method_10545("StoredEntity"));

        // Breaking the block must leave a ladybug at its position.
        player.field_13974.method_14266(pos);
        boolean released = false;
        for (class_1297 e : world.method_27909()) released |= e instanceof LadybugEntity && e.method_24515().equals(pos);
        assertTrue(released);
    }
}
