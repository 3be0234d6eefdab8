/*
 * Tests silk moth breeding, the silk moth spawn rule and the moth's pull toward light. world()
 * makes a new server with a 33-by-33 floor at y 63, and moth() adds a moth at y 64. Both write the
 * server and world fields that tick and canSpawn read. canSpawn asks class_1317.method_20638
 * whether a silk moth may spawn at a position, using the world's own random source.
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
import com.pelnono.faunify.registry.FaunifyBlocks;
import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1317;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

class SilkMothTest {
    private MinecraftServer server;
    private class_3218 world;

    @BeforeAll
    static void start() { Launcher.start(); }

    private void world() {
        server = new MinecraftServer();
        world = server.method_30002();
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10219.method_9564());
    }

    private SilkMothEntity moth(double x, double z) {
        SilkMothEntity moth = FaunifyEntities.SILKMOTH.method_5883(world);
        moth.method_5814(x, 64, z);
        world.method_8649(moth);
        return moth;
    }

    private void tick(int ticks) {
        for (int t = 0; t < ticks; t++) server.method_3748(() -> true);
    }

    @Test
    void pairFedGlowBerriesLaysEggsOnALeafAndTheyHatchSilkworms() {
        world();
        // The eggs are expected directly above the leaf block, at (4, 65, 4).
        class_2338 leaf = new class_2338(4, 64, 4), eggs = leaf.method_10084();
        world.method_8501(leaf, class_2246.field_10503.method_9564());
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "p"));
        player.method_5814(0.5, 64, -6.5);
        world.method_8649(player);
        SilkMothEntity a = moth(0.5, 0.5), b = moth(1.5, 0.5);
        // Eight berries go into the hand and each moth is fed once, so two are used up and six
        // must remain.
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_28659, 8));
        player.method_7287(a, class_1268.field_5808);
        player.method_7287(b, class_1268.field_5808);
        assertEquals(6, player.method_6047().method_7947());
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        // Steps one at a time, up to 2000, until the eggs block appears. The assert after the loop
        // fails if the limit ran out first.
        for (int t = 0; t < 2000 && !world.method_8320(eggs).method_27852(FaunifyBlocks.SILKWORM_EGGS); t++) tick(1);
        assertTrue(world.method_8320(eggs).method_27852(FaunifyBlocks.SILKWORM_EGGS));
        // Both moths were fed, but afterwards at most one may still be pregnant.
        assertTrue(!a.isPregnant() || !b.isPregnant());
        // Then up to 12000 steps until the eggs block becomes air per method_26215. The hatch must
        // leave 2 to 4 worms within 2 blocks, all of them with method_6109 true.
        for (int t = 0; t < 12000 && !world.method_8320(eggs).method_26215(); t++) tick(1);
        assertTrue(world.method_8320(eggs).method_26215());
        List<SilkwormEntity> worms = world.method_18467(SilkwormEntity.class, new class_238(eggs).method_1014(2));
        assertTrue(worms.size() >= 2 && worms.size() <= 4, worms.toString());
        assertTrue(worms.stream().allMatch(SilkwormEntity::method_6109));
    }

    @Test
    void spawnRuleAllowsOnlyNightUnderTheSkyAwayFromLight() {
        world();
        class_2338 pos = new class_2338(0, 64, 0);
        // The checks run in order, each on the state the one before left. The start time fails and
        // time 18000 passes. A block at (0, 70, 0) covering the spot fails it. An open spot 3
        // blocks along x passes until a field_10336 is set 2 blocks from it. A raised spot at y 70
        // fails.
        assertFalse(canSpawn(pos));
        world.method_29199(18000);
        assertTrue(canSpawn(pos));
        world.method_8501(new class_2338(0, 70, 0), class_2246.field_10340.method_9564());
        assertFalse(canSpawn(pos));
        assertTrue(canSpawn(new class_2338(3, 64, 0)));
        world.method_8501(new class_2338(5, 64, 0), class_2246.field_10336.method_9564());
        assertFalse(canSpawn(new class_2338(3, 64, 0)));
        assertFalse(canSpawn(new class_2338(-3, 70, 0)));
    }

    private boolean canSpawn(class_2338 pos) {
        return class_1317.method_20638(FaunifyEntities.SILKMOTH, world, class_3730.field_16459, pos, world.method_8409());
    }

    @Test
    void atNightFliesToATorchAndNotToABrighterBlacklistedFire() {
        world();
        // Night again, as in the spawn test. The torch block's centre is 9 blocks from the moth
        // and the fire's only 7, so the moth reaching the torch shows it skips the nearer fire.
        world.method_29199(18000);
        class_2338 torch = new class_2338(9, 64, 0), fire = new class_2338(-7, 64, 0);
        world.method_8501(torch, class_2246.field_10336.method_9564());
        // The fire block is looked up in the registry by its id, not through a field.
        world.method_8501(fire, class_7923.field_41175.method_10223(new class_2960("fire")).method_9564());
        SilkMothEntity moth = moth(0.5, 0.5);
        tick(300);
        // After 300 steps the moth must be within 4.0 of the torch block's centre.
        assertTrue(moth.method_19538().method_1022(class_243.method_24953(torch)) < 4.0, moth.toString());
    }
}
