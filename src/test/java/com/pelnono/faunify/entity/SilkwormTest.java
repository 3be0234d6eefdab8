/*
 * Tests a silkworm growing into a moth and a food that keeps it a worm. world() makes a new server
 * with a 193-by-193 floor at y 63 and a player at (0.5, 64, 12.5). summon builds a worm from NBT
 * the way the summon command does, and feed hands it items from the player's main hand. moths()
 * lists silk moths within 96 blocks of the origin.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

class SilkwormTest {
    private MinecraftServer server;
    private class_3218 world;
    private class_3222 player;

    @BeforeAll
    static void start() { Launcher.start(); }

    private void world() {
        server = new MinecraftServer();
        world = server.method_30002();
        // Wide enough that a moth wandering for the whole test stays over ground and in moths()'s box.
        for (int x = -96; x <= 96; x++) for (int z = -96; z <= 96; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10219.method_9564());
        player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "p"));
        player.method_5814(0.5, 64, 12.5);
        world.method_8649(player);
    }

    // As `/summon faunify:silkworm x 64 0 {Age:-2400}` makes it: an almost grown worm.
    private SilkwormEntity summon(int x, int age) {
        // Setting Age through method_5651 takes the same loading path as a saved worm. The 0.5
        // offsets centre the worm on block column x.
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", "faunify:silkworm");
        nbt.method_10569("Age", age);
        SilkwormEntity worm = (SilkwormEntity) class_1299.method_17684(nbt).orElseThrow().method_5883(world);
        worm.method_5651(nbt);
        worm.method_5808(x + 0.5, 64, 0.5, 0, 0);
        world.method_8649(worm);
        return worm;
    }

    private void feed(SilkwormEntity worm, net.minecraft.class_1792 item, int times) {
        player.method_6122(class_1268.field_5808, new class_1799(item, 8));
        // Each interaction uses one item, so with 8 in hand the assert checks that every one of
        // the times feedings was taken.
        for (int i = 0; i < times; i++) player.method_7287(worm, class_1268.field_5808);
        assertEquals(8 - times, player.method_6047().method_7947());
    }

    private List<SilkMothEntity> moths() {
        return world.method_18467(SilkMothEntity.class, new class_238(new class_2338(0, 64, 0)).method_1014(96));
    }

    @Test
    void wormGrowsIntoAMothThatStaysAndGlowBerriesHurryIt() {
        world();
        // Both worms start at age -2400, 6 blocks apart, so only the feeding sets them apart.
        SilkwormEntity plain = summon(-3, -2400), fed = summon(3, -2400);
        feed(fed, class_1802.field_28659, 1);
        // Just one step after the glow berries, the fed worm must already be removed.
        server.method_3748(() -> true);
        assertTrue(fed.method_31481());
        // Steps 1 to 2384 bring the total to 2385. The plain worm must still exist, with only the
        // fed worm's moth around, and within 30 more steps it must turn too, so growth from -2400
        // ends between steps 2385 and 2415.
        for (int t = 1; t < 2385; t++) server.method_3748(() -> true);
        assertFalse(plain.method_31481());
        assertEquals(1, moths().size());
        for (int t = 0; t < 30; t++) server.method_3748(() -> true);
        assertTrue(plain.method_31481());
        List<SilkMothEntity> moths = moths();
        assertEquals(2, moths.size());
        // Each moth must report isFromSilkworm, and method_5974 must return false for 1.0E6 on
        // both.
        assertTrue(moths.stream().allMatch(m -> m.isFromSilkworm() && !m.method_5974(1.0E6)));
    }

    @Test
    void wormFedLilyOfTheValleyStaysAWormAndKeepsItThroughASave() {
        world();
        // Age -200 is far nearer 0 than the other test's -2400, and the 400 steps that follow are
        // twice that 200.
        SilkwormEntity lily = summon(0, -200);
        feed(lily, class_1802.field_17514, 1);
        // Saved, removed with method_31472 and rebuilt from the same NBT, so isFedLily after
        // loading must come from the saved data.
        class_2487 saved = new class_2487();
        assertTrue(lily.method_5662(saved));
        lily.method_31472();
        SilkwormEntity loaded = (SilkwormEntity) class_1299.method_17684(saved).orElseThrow().method_5883(world);
        loaded.method_5651(saved);
        world.method_8649(loaded);
        for (int t = 0; t < 400; t++) server.method_3748(() -> true);
        assertFalse(loaded.method_31481());
        assertTrue(loaded.isFedLily());
        assertEquals(List.of(), moths());
    }
}
