/*
 * Tests crop raiding by a weevil in real server worlds. It covers eating ripe wheat nearby and
 * reaching a crop 25 blocks down a path that only the long search finds. It also covers searching
 * again after an empty search, and eating nothing once the game rule is turned off. Helpers build
 * the layouts, spawn the weevil and tick the server. A crop counts as eaten when its block state
 * is no longer RIPE_WHEAT.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

class WeevilTest {
    /**
     * Block states are shared instances, so comparing with != catches any change to a crop block,
     * whether it is removed or set to another stage.
     */
    private static final class_2680 RIPE_WHEAT = ((class_2302) class_2246.field_10293).method_9828(7);

    @BeforeAll
    static void start() {
        Launcher.start();
    }

    /**
     * Lays a 7 by 7 floor from -3 to 3. The 3 by 3 patch at x 0 to 2, z -1 to 1 is farmland topped
     * with RIPE_WHEAT, and the weevil stands at (-1.5, 65, 0.5), just west of it.
     */
    private static class_3218 field(MinecraftServer server) {
        class_3218 world = server.method_30002();
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++) {
                boolean farm = x >= 0 && x <= 2 && z >= -1 && z <= 1;
                world.method_8501(new class_2338(x, 64, z), (farm ? class_2246.field_10362 : class_2246.field_10219).method_9564());
                if (farm) world.method_8501(new class_2338(x, 65, z), RIPE_WHEAT);
            }
        WeevilEntity weevil = FaunifyEntities.WEEVIL.method_5883(world);
        weevil.method_5814(-1.5, 65, 0.5);
        world.method_8649(weevil);
        return world;
    }

    /**
     * Runs every tick first and only then counts the nine crop positions whose state has changed,
     * so the result is between 0 and 9.
     */
    private static int eatenCrops(MinecraftServer server, class_3218 world, int ticks) {
        for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
        int eaten = 0;
        for (int x = 0; x <= 2; x++)
            for (int z = -1; z <= 1; z++)
                if (world.method_8320(new class_2338(x, 65, z)) != RIPE_WHEAT) eaten++;
        return eaten;
    }

    // A one-block grass path from the weevil to a farmland block 25 blocks away, out of the
    // tempt goal's reach, so only the raid goal's long search finds a crop there.
    private static void path(class_3218 world) {
        // The path runs from x -2 to 24 at z 0, and the farmland sits at x 25. With the weevil at
        // x 0.5, the crop is about 25 blocks away.
        for (int x = -2; x <= 24; x++) world.method_8501(new class_2338(x, 64, 0), class_2246.field_10219.method_9564());
        world.method_8501(new class_2338(25, 64, 0), class_2246.field_10362.method_9564());
        WeevilEntity weevil = FaunifyEntities.WEEVIL.method_5883(world);
        weevil.method_5814(0.5, 65, 0.5);
        world.method_8649(weevil);
    }

    private static boolean ticksUntilEaten(MinecraftServer server, class_3218 world, int ticks) {
        class_2338 crop = new class_2338(25, 65, 0);
        // Stops early once the crop's state changes, and reports whether that happened within the
        // budget.
        for (int i = 0; i < ticks && world.method_8320(crop) == RIPE_WHEAT; i++) server.method_3748(() -> true);
        return world.method_8320(crop) != RIPE_WHEAT;
    }

    @Test
    void walksToAndEatsACropOnlyTheLongSearchFinds() {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        path(world);
        world.method_8501(new class_2338(25, 65, 0), RIPE_WHEAT);
        assertTrue(ticksUntilEaten(server, world, 250));
    }

    @Test
    void searchesAgainAfterAFruitlessSearchAndFindsACropPlantedSince() {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        path(world);
        // Five ticks with no crop let the first search come back empty. The crop planted
        // afterwards must still be eaten within 1000 ticks.
        for (int i = 0; i < 5; i++) server.method_3748(() -> true);
        world.method_8501(new class_2338(25, 65, 0), RIPE_WHEAT);
        assertTrue(ticksUntilEaten(server, world, 1000));
    }

    @Test
    void eatsCropsOnlyWithMobGriefing() {
        MinecraftServer server = new MinecraftServer();
        assertNotEquals(0, eatenCrops(server, field(server), 600));

        MinecraftServer noGriefing = new MinecraftServer();
        // Each server keeps its own rules, so turning off field_19388 here leaves the first
        // server's run unaffected. The rule is set before the field is built.
        noGriefing.method_3767().method_20746(class_1928.field_19388).method_20758(false, noGriefing);
        assertEquals(0, eatenCrops(noGriefing, field(noGriefing), 600));
    }
}
