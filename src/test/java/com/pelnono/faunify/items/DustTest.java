/*
 * Drives the dust powder through a test server. setUp builds a dirt floor, a player holding 16
 * DUST_POWDER and a still mob five blocks along +z. throwDust begins a use, ticks the server while
 * it is held and then releases it, and tick and hitDustEarned read what follows. setUp overwrites
 * the shared server, world and player fields, so a test that calls it twice, as the chinchilla
 * test does, checks its second half on a fresh server. The tests compare a quick throw, a throw at
 * a chinchilla or in rain, and a throw held for 10 ticks that leaves a ChargedDustPowderEntity.
 */
package com.pelnono.faunify.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.entity.projectile.ChargedDustPowderEntity;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

class DustTest {
    private MinecraftServer server;
    private class_3218 world;
    private class_3222 player;

    @BeforeAll
    static void start() {
        Launcher.start();
    }

    /** A player at the origin looking along +z and down at a still mob 5 blocks away, dust in hand. */
    private class_1308 setUp(class_1299<? extends class_1308> type, float pitch) {
        server = new MinecraftServer();
        world = server.method_30002();
        // The layer at y 63, x from -6 to 6 and z from -2 to 10, reaches past the mob at z 5.5, so
        // both the player and the mob stand on it at y 64.
        for (int x = -6; x <= 6; x++) for (int z = -2; z <= 10; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10566.method_9564());
        player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        // Yaw 0 and the caller's pitch aim the throw. The tests pass 14 for the mob at z 5.5 and
        // 30 for a mob moved to z 3.5.
        player.method_5808(0.5, 64, 0.5, 0, pitch);
        world.method_8649(player);
        // The tests read this stack back through method_6047, so a count of 15 after one throw
        // means exactly one powder was used.
        player.method_31548().field_7547.set(0, new class_1799(FaunifyItems.DUST_POWDER, 16));
        class_1308 mob = type.method_5883(world);
        mob.method_5977(true);
        mob.method_5814(0.5, 64, 5.5);
        world.method_8649(mob);
        return mob;
    }

    private void throwDust(int ticksHeld) {
        // Use begins on the held stack, and the loop ticks ticksHeld times before method_6075 ends
        // it. A value of 0 releases at once; 10 gives the charged throw tested below.
        player.field_13974.method_14256(player, world, player.method_6047(), class_1268.field_5808);
        for (int i = 0; i < ticksHeld; i++) server.method_3748(() -> true);
        player.method_6075();
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
    }

    private boolean hitDustEarned() {
        // Looks up the faunify:hit_dust advancement on the server and asks the player's progress
        // whether it is done.
        return player.method_14236().method_12882(server.method_3851().method_12896(new class_2960("faunify", "hit_dust"))).method_740();
    }

    @Test
    void aQuickThrowBlindsAndSlowsTheMobAndEarnsHitDust() {
        class_1308 mob = setUp(FaunifyEntities.MOUSE, 14);
        throwDust(1);
        assertEquals(15, player.method_6047().method_7947());
        // Ten ticks give the dust time to cross the 5 blocks to the mob.
        tick(10);
        // A delta of 10 lets the remaining duration fall anywhere from 110 to 130.
        assertEquals(120, mob.method_6112(class_1294.field_5919).method_5584(), 10);
        assertEquals(2, mob.method_6112(class_1294.field_5909).method_5578());
        assertTrue(hitDustEarned());
    }

    @Test
    void chinchillasShrugItOffAndRainShortensIt() {
        class_1308 chinchilla = setUp(FaunifyEntities.CHINCHILLA, 14);
        throwDust(0);
        tick(10);
        // The chinchilla gets neither effect, yet hit_dust is still earned, so a hit counts even
        // when it applies nothing.
        assertNull(chinchilla.method_6112(class_1294.field_5919));
        assertNull(chinchilla.method_6112(class_1294.field_5909));
        assertTrue(hitDustEarned());

        // A second setUp replaces server, world and player, so the mouse half starts clean and the
        // advancement earned above does not carry over.
        class_1308 mouse = setUp(FaunifyEntities.MOUSE, 14);
        world.method_8519(1.0f);
        throwDust(0);
        tick(10);
        // In rain both effects last about 30 ticks, a quarter of the dry 120, with the same
        // tolerance of 10.
        assertEquals(30, mouse.method_6112(class_1294.field_5919).method_5584(), 10);
        assertEquals(30, mouse.method_6112(class_1294.field_5909).method_5584(), 10);
    }

    @Test
    void aChargedThrowLeavesACloudThatKeepsApplyingItsEffects() {
        // Pitch 30 aims more steeply, since the mouse is moved to z 3.5 and a still chinchilla
        // stands one block beside it at x 1.5.
        class_1308 mouse = setUp(FaunifyEntities.MOUSE, 30);
        mouse.method_5814(0.5, 64, 3.5);
        class_1308 chinchilla = FaunifyEntities.CHINCHILLA.method_5883(world);
        chinchilla.method_5977(true);
        chinchilla.method_5814(1.5, 64, 3.5);
        world.method_8649(chinchilla);
        throwDust(10);
        // Exactly one cloud must exist within 30 blocks of the origin after the 10-tick hold.
        List<ChargedDustPowderEntity> clouds = world.method_18467(ChargedDustPowderEntity.class, new class_238(new class_2338(0, 64, 0)).method_1014(30));
        assertEquals(1, clouds.size());
        ChargedDustPowderEntity cloud = clouds.get(0);
        tick(15);
        assertNotNull(mouse.method_6112(class_1294.field_5919));
        // Inside the cloud the second effect's amplifier is 1, below the quick throw's 2.
        assertEquals(1, mouse.method_6112(class_1294.field_5909).method_5578());
        assertNull(chinchilla.method_6112(class_1294.field_5919));
        // The effect is removed by hand and is back 140 ticks later, which shows the cloud keeps
        // reapplying it rather than giving a single lasting dose.
        mouse.method_6016(class_1294.field_5919);
        tick(140);
        // method_31481 is still false 155 ticks after the hold and true by 175, which bounds how
        // long the cloud stays.
        assertFalse(cloud.method_31481());
        assertNotNull(mouse.method_6112(class_1294.field_5919));
        tick(20);
        assertTrue(cloud.method_31481());
    }
}
