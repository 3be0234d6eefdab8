/*
 * Breaks dust blocks as a survival player and then as a creative one, and checks the powder
 * dropped. Each test builds its own server and player.
 */
package com.pelnono.faunify.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyItems;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1542;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

class DustBlockTest {
    @BeforeAll
    static void start() {
        Launcher.start();
    }

    private static List<class_1542> dropsAt(class_3218 world, class_2338 pos) {
        // Finds item entities in the block's box grown by one block on every side.
        return world.method_18467(class_1542.class, new class_238(pos).method_1014(1));
    }

    @Test
    void breakingItDropsTwoToFourDustPowderButNotInCreative() {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        world.method_8649(player);
        Set<Integer> counts = new TreeSet<>();
        // Thirty blocks placed three apart along x, each resting on its own support block.
        for (int x = 0; x < 90; x += 3) {
            class_2338 pos = new class_2338(x, 64, 0);
            world.method_8501(pos.method_10074(), class_2246.field_10566.method_9564());
            world.method_8501(pos, FaunifyBlocks.DUST_BLOCK.method_9564());
            assertTrue(player.field_13974.method_14266(pos));
            assertTrue(world.method_8320(pos).method_26215());
            List<class_1542> drops = dropsAt(world, pos);
            // Every drop must be a single dust powder item, so the number of drop entities equals
            // the number of powder items.
            assertTrue(drops.stream().allMatch(d -> d.method_6983().method_31574(FaunifyItems.DUST_POWDER) && d.method_6983().method_7947() == 1));
            counts.add(drops.size());
        }
        // Over the thirty breaks the counts seen must be exactly {2, 3, 4}: none outside that
        // range and each of them at least once.
        assertEquals(Set.of(2, 3, 4), counts);

        // Turns on the ability flag this test treats as creative mode.
        player.method_31549().field_7477 = true;
        // A spot away from the earlier blocks, so their leftover drops are not counted.
        class_2338 pos = new class_2338(0, 70, 9);
        world.method_8501(pos.method_10074(), class_2246.field_10566.method_9564());
        world.method_8501(pos, FaunifyBlocks.DUST_BLOCK.method_9564());
        player.field_13974.method_14266(pos);
        assertTrue(dropsAt(world, pos).isEmpty());
    }
}
