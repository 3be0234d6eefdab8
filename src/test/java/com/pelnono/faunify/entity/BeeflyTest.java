/*
 * Puts a beefly on a flat floor beside a planted crop and checks pollination. With a flower
 * nearby, the beefly gathers pollen, remembers the flower's position and then raises the crop's
 * age above 0. Without a flower, it gathers nothing and grows nothing. beeflyByACrop builds a
 * fresh server and world for each test and stores them in fields that the tests then tick.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_2242;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

class BeeflyTest {
    @BeforeAll
    static void start() { Launcher.start(); }

    private MinecraftServer server;
    private class_3218 world;
    /**
     * The crop is 3 blocks west of the beefly's spawn at (0.5, 64, 0.5), and the floor block under
     * it is replaced by a different block.
     */
    private final class_2338 crop = new class_2338(-3, 64, 0);

    private BeeflyEntity beeflyByACrop() {
        server = new MinecraftServer();
        world = server.method_30002();
        // This lays a 17 by 17 floor at y 63, from -8 to 8 on both axes.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10219.method_9564());
        world.method_8501(crop.method_10074(), class_2246.field_10362.method_9564());
        world.method_8501(crop, class_2246.field_10341.method_9564());
        BeeflyEntity fly = FaunifyEntities.BEEFLY.method_5883(world);
        fly.method_5814(0.5, 64, 0.5);
        world.method_8649(fly);
        return fly;
    }

    @Test
    void beeflyByAFlowerGetsPollenThenGrowsACropByItsOwnAge() {
        BeeflyEntity fly = beeflyByACrop();
        class_2338 flower = new class_2338(2, 64, 0);
        world.method_8501(flower, class_2246.field_10449.method_9564());
        // The loop stops as soon as pollen appears; 3000 is only an upper bound, so a search that
        // never succeeds fails the assertion instead of hanging.
        for (int t = 0; t < 3000 && !fly.hasPollen(); t++) server.method_3748(() -> true);
        assertTrue(fly.hasPollen());
        assertEquals(flower, fly.getSavedFlowerPos());
        // This reads the crop's age property, which is 0 as planted, and waits for any growth.
        for (int t = 0; t < 3000 && world.method_8320(crop).method_11654(class_2242.field_9962) == 0; t++) server.method_3748(() -> true);
        assertTrue(world.method_8320(crop).method_11654(class_2242.field_9962) > 0);
    }

    @Test
    void withoutAFlowerItGathersNoPollenAndGrowsNothing() {
        BeeflyEntity fly = beeflyByACrop();
        // After 600 ticks with no flower, both the pollen flag and the crops-grown counter must
        // still be at their starting values.
        for (int t = 0; t < 600; t++) server.method_3748(() -> true);
        assertFalse(fly.hasPollen());
        assertEquals(0, fly.getCropsGrownSinceVisitingFlower());
    }
}
