/*
 * Checks the bug catcher block: it stores a netted beetle, hands it back to the net, releases a
 * fresh beetle when broken, and refuses a millipede with a message. place() puts a solid block at
 * ground, selects hotbar slot 8 holding the block item, uses it on the ground and returns the
 * position above, where the new block stands.
 */
package com.pelnono.faunify.blocks;

import static com.pelnono.faunify.items.BugNetTest.player;
import static com.pelnono.faunify.items.BugNetTest.spawn;
import static com.pelnono.faunify.items.BugNetTest.useOnBlock;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.blocks.entity.BugCatcherBlockEntity;
import com.pelnono.faunify.entity.BeetleEntity;
import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

class BugCatcherTest {
    private static MinecraftServer server;
    private static class_3218 world;

    @BeforeAll
    static void start() {
        Launcher.start();
        server = new MinecraftServer();
        world = server.method_30002();
    }

    static class_2338 place(class_3222 player, class_2248 block, class_2338 ground) {
        player.method_51469().method_8501(ground, class_2246.field_10340.method_9564());
        // Slot 8 is used so the net in slot 0 stays untouched.
        player.method_31548().field_7547.set(8, new class_1799(block));
        player.method_31548().field_7545 = 8;
        useOnBlock(player, ground);
        // Switching back to slot 0 means later useOnBlock calls act with the net again.
        player.method_31548().field_7545 = 0;
        return ground.method_10084();
    }

    private static boolean netHoldsBug(class_3222 player) {
        // A filled net needs both a tag and a StoredEntity entry inside it.
        return player.method_6047().method_7985() && player.method_6047().method_7969().method_10545("StoredEntity");
    }

    @Test
    void storesTheBugGivesItBackAndReleasesItWhenBroken() {
        class_3222 player = player(server, false);
        BeetleEntity beetle = spawn(world, FaunifyEntities.BEETLE, 0, 0);
        UUID id = beetle.method_5667();
        player.method_7287(beetle, class_1268.field_5808);
        class_2338 pos = place(player, FaunifyBlocks.LIME_BUG_CATCHER, new class_2338(0, 63, 4));
        BugCatcherBlockEntity catcher = (BugCatcherBlockEntity) world.method_8321(pos);

        // The first use moves the beetle from the net into the catcher and must report a result
        // whose method_23665 is true.
        assertTrue(useOnBlock(player, pos).method_23665());
        assertTrue(catcher.hasBug());
        assertFalse(netHoldsBug(player));

        // A second use on the filled catcher moves the beetle back into the net.
        useOnBlock(player, pos);
        assertFalse(catcher.hasBug());
        assertTrue(netHoldsBug(player));

        // A third use stores it again, so breaking the block has a bug to release.
        useOnBlock(player, pos);
        assertTrue(player.field_13974.method_14266(pos));
        assertTrue(world.method_8320(pos).method_26215());
        List<class_1297> released = new ArrayList<>();
        for (class_1297 e : world.method_27909()) if (e instanceof BeetleEntity && e.method_24515().equals(pos)) released.add(e);
        // Exactly one beetle stands at the block position, and its UUID differs from the caught
        // one, so the release creates a new entity.
        assertEquals(1, released.size());
        assertNotEquals(id, released.get(0).method_5667());
    }

    @Test
    void aMillipedeIsRefusedWithAMessage() {
        class_3222 player = player(server, false);
        // The millipede head is netted first, so the use below has something to offer the catcher.
        player.method_7287(spawn(world, FaunifyEntities.MILLIPEDE_HEAD, 2, 0), class_1268.field_5808);
        class_2338 pos = place(player, FaunifyBlocks.RED_BUG_CATCHER, new class_2338(2, 63, 4));

        // The use still reports success, but the catcher stays empty, the net keeps the millipede
        // and the player gets a single message whose text reads bug_too_big.
        assertTrue(useOnBlock(player, pos).method_23665());
        assertFalse(((BugCatcherBlockEntity) world.method_8321(pos)).hasBug());
        assertTrue(netHoldsBug(player));
        assertEquals(List.of("message.faunify.bug_too_big"), player.receivedMessages.stream().map(class_2561::getString).toList());
    }
}
