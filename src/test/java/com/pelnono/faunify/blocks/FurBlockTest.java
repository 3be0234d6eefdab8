/*
 * Compares how fast a fur block breaks with shears in either hand against bare hands. Both tests
 * share one world and player set up in start().
 */
package com.pelnono.faunify.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.registry.FaunifyBlocks;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

class FurBlockTest {
    private static class_3218 world;
    private static class_3222 player;

    @BeforeAll
    static void start() {
        Launcher.start();
        MinecraftServer server = new MinecraftServer();
        world = server.method_30002();
        player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        world.method_8649(player);
    }

    /** The share of the block broken per tick of mining, as the game asks the block's state. */
    private static float breakingDelta(class_2248 block, class_1799 mainHand, class_1799 offHand) {
        // Each call places the block at the same pos and sets both hands again, so results don't
        // depend on which test ran first.
        class_2338 pos = new class_2338(0, 64, 1);
        world.method_8501(pos, block.method_9564());
        player.method_6122(class_1268.field_5808, mainHand);
        player.method_6122(class_1268.field_5810, offHand);
        // The block state at pos gives the per-tick share for the player's current hands.
        return world.method_8320(pos).method_26165(player, world, pos);
    }

    @Test
    void shearsInTheMainHandBreakFurFiveTimesFaster() {
        float bare = breakingDelta(FaunifyBlocks.FUR_BLOCK, class_1799.field_8037, class_1799.field_8037);
        // A zero here would make the five-times check pass trivially.
        assertTrue(bare > 0);
        // The tolerance of 1e-6 absorbs float rounding between 5 * bare and the shears result.
        assertEquals(5 * bare, breakingDelta(FaunifyBlocks.FUR_BLOCK, new class_1799(class_1802.field_8868), class_1799.field_8037), 1e-6);
    }

    @Test
    void shearsInTheOffHandChangeNothing() {
        float bare = breakingDelta(FaunifyBlocks.FUR_BLOCK, class_1799.field_8037, class_1799.field_8037);
        // Shears held only in the off hand must give the same delta as bare hands.
        assertEquals(bare, breakingDelta(FaunifyBlocks.FUR_BLOCK, class_1799.field_8037, new class_1799(class_1802.field_8868)), 1e-6);
    }
}
