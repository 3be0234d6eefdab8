/*
 * Checks that catching bugs, storing one and catching every beetle variant earn the mod's
 * advancements on a shared server, using player, spawn and useOnBlock from BugNetTest. earned()
 * looks up faunify:<name> among the server's advancements and asks the player's progress whether
 * that advancement is done.
 */
package com.pelnono.faunify.advancement;

import static com.pelnono.faunify.items.BugNetTest.player;
import static com.pelnono.faunify.items.BugNetTest.spawn;
import static com.pelnono.faunify.items.BugNetTest.useOnBlock;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.entity.BeetleEntity;
import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.util.BeetleTrackingState;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

class CriteriaTest {
    private static MinecraftServer server;
    private static class_3218 world;

    @BeforeAll
    static void start() {
        Launcher.start();
        server = new MinecraftServer();
        world = server.method_30002();
    }

    private static boolean earned(class_3222 player, String advancement) {
        return player.method_14236().method_12882(server.method_3851().method_12896(new class_2960("faunify", advancement))).method_740();
    }

    @Test
    void catchingAndStoringABugEarnTheirCriteria() {
        class_3222 player = player(server, false);
        assertFalse(earned(player, "catch_entity"));
        // Interacting with the ladybug in the main hand nets it, which must earn catch_entity but
        // not catch_all_beetles.
        player.method_7287(spawn(world, FaunifyEntities.LADYBUG, 0, 0), class_1268.field_5808);
        assertTrue(earned(player, "catch_entity"));
        assertFalse(earned(player, "catch_all_beetles"));

        class_2338 ground = new class_2338(0, 63, 4);
        // A solid block below, then the blue bug catcher on top; using the net on the catcher then
        // stores the ladybug and must earn store_bug.
        world.method_8501(ground, class_2246.field_10340.method_9564());
        world.method_8501(ground.method_10084(), FaunifyBlocks.BLUE_BUG_CATCHER.method_9564());
        assertFalse(earned(player, "store_bug"));
        useOnBlock(player, ground.method_10084());
        assertTrue(earned(player, "store_bug"));
    }

    @Test
    void catchAllBeetlesNeedsEveryVariantTrackedInTheWorldsSavedData() {
        class_3222 player = player(server, true);
        BeetleEntity.Variant[] variants = BeetleEntity.Variant.values();
        for (int i = 0; i < variants.length; i++) {
            // Checked before each catch, so catch_all_beetles must stay unearned until the last
            // variant is netted.
            assertFalse(earned(player, "catch_all_beetles"));
            BeetleEntity beetle = spawn(world, FaunifyEntities.BEETLE, i, 8);
            // Each beetle is given its own variant, so after the loop every variant has been
            // caught exactly once.
            beetle.setVariant(variants[i]);
            player.method_7287(beetle, class_1268.field_5808);
        }
        assertTrue(earned(player, "catch_all_beetles"));

        // The world's persistent state kept under faunify_beetle_tracking must hold, in this
        // player's compound, a true flag named after each variant.
        class_2487 saved = world.method_17983().method_17924(BeetleTrackingState::fromNbt, BeetleTrackingState::new, "faunify_beetle_tracking")
                .getPlayerData(player.method_5667());
        for (BeetleEntity.Variant variant : variants) assertTrue(saved.method_10577(variant.method_15434()), variant.toString());
    }
}
