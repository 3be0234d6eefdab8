/*
 * Exercises beetles, dragonflies, ladybugs and lacewings on a flat 33 by 33 floor in a fresh
 * server world. The tests cover which variants appear at spawn, climbing walls and taking wing
 * while falling, taking off and landing, fleeing a player, and the lacewing's backflip before
 * flight along with its saved state. spawn runs each bug's spawn-time initialization, with the
 * local difficulty at its block, before adding it to the world, so choices made at spawn such as
 * the variant take place. world must be called first in each test because it sets the server and
 * world fields that spawn, tick and player use.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

class FlyingBugsTest {
    private MinecraftServer server;
    private class_3218 world;

    @BeforeAll
    static void start() { Launcher.start(); }

    private void world() {
        server = new MinecraftServer();
        world = server.method_30002();
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10219.method_9564());
    }

    private <T extends class_1308> T spawn(class_1299<T> type, double x, double y, double z) {
        T bug = type.method_5883(world);
        bug.method_5814(x, y, z);
        // The spawn data and NBT arguments are null, so only the bug's own spawn-time defaults
        // apply.
        bug.method_5943(world, world.method_8404(bug.method_24515()), class_3730.field_16459, null, null);
        world.method_8649(bug);
        return bug;
    }

    private void tick() { server.method_3748(() -> true); }

    private class_3222 player(double x, double z) {
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "p"));
        player.method_5814(x, 64, z);
        world.method_8649(player);
        return player;
    }

    @Test
    void spawnedBeetlesAndDragonfliesComeInEveryVariant() {
        world();
        Set<BeetleEntity.Variant> beetles = EnumSet.noneOf(BeetleEntity.Variant.class);
        Set<DragonflyEntity.Variant> dragonflies = EnumSet.noneOf(DragonflyEntity.Variant.class);
        // This makes 3000 draws of each type; the expected counts of 12 and 5 have to change if
        // the number of variants that can spawn changes.
        for (int i = 0; i < 3000; i++) {
            beetles.add(spawn(FaunifyEntities.BEETLE, 0.5, 64, 0.5).getVariant());
            dragonflies.add(spawn(FaunifyEntities.DRAGONFLY, 0.5, 64, 0.5).getVariant());
        }
        assertEquals(12, beetles.size());
        assertEquals(5, dragonflies.size());
    }

    @Test
    void pennedBeetlesClimbTheWallAndAFallingBeetleTakesWingUnhurt() {
        world();
        // Walls on the ring where |x| or |z| is 3, from y 64 to 68, enclose a 5 by 5 pen that is
        // five blocks high.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) for (int y = 64; y <= 68; y++)
            if (Math.abs(x) == 3 || Math.abs(z) == 3) world.method_8501(new class_2338(x, y, z), class_2246.field_10340.method_9564());
        List<BeetleEntity> pen = new ArrayList<>();
        // Four beetles stand at x -1.5, -0.5, 0.5 and 1.5, inside the pen.
        for (int i = 0; i < 4; i++) pen.add(spawn(FaunifyEntities.BEETLE, -1.5 + i, 64, 0.5));
        double highestClimb = 0;
        // The loop stops once a climbing beetle's y reaches 64.25, a quarter block above the
        // floor's top, or after 24000 ticks.
        for (int t = 0; t < 24000 && highestClimb < 64.25; t++) {
            tick();
            // A height only counts while the beetle's climbing check is true, so a beetle that
            // hops without climbing does not pass.
            for (BeetleEntity beetle : pen) if (beetle.method_6101()) highestClimb = Math.max(highestClimb, beetle.method_23318());
        }
        assertTrue(highestClimb >= 64.25, pen.toString());

        // The faller starts at y 90, 26 blocks above the floor and outside the pen.
        BeetleEntity faller = spawn(FaunifyEntities.BEETLE, 5.5, 90, 5.5);
        boolean flew = false;
        // The loop ends once the beetle has flown at some point and is back on the ground.
        for (int t = 0; t < 200 && !(flew && faller.method_24828()); t++) {
            tick();
            flew |= faller.isFlying();
        }
        assertTrue(flew);
        // Full health after landing shows that taking wing spared the beetle any fall damage.
        assertEquals(faller.method_6063(), faller.method_6032());
    }

    @Test
    void ladybugTakesOffAndLandsAgain() {
        world();
        LadybugEntity ladybug = spawn(FaunifyEntities.LADYBUG, 0.5, 64, 0.5);
        int t = 0;
        // t is shared by both loops, so the landing wait gets whatever is left of the 4000 ticks
        // after take-off.
        while (t < 2000 && !ladybug.isFlying()) { tick(); t++; }
        assertTrue(ladybug.isFlying());
        while (t < 4000 && ladybug.isFlying()) { tick(); t++; }
        assertFalse(ladybug.isFlying());
        assertTrue(ladybug.method_24828());
    }

    @Test
    void dragonflyTakesOffAtOnceFromANearbyPlayerAndDartsAway() {
        world();
        DragonflyEntity scared = spawn(FaunifyEntities.DRAGONFLY, -8.5, 64, 0.5);
        // The player stands 2 blocks from the dragonfly, along z.
        class_3222 survivor = player(-8.5, 2.5);
        double before = scared.method_5739(survivor), farthest = before;
        // A single tick must be enough for the dragonfly to take off.
        tick();
        assertTrue(scared.isFlying());
        for (int t = 0; t < 100; t++) {
            tick();
            farthest = Math.max(farthest, scared.method_5739(survivor));
        }
        // Within 100 ticks the dragonfly must get more than 3 blocks farther from the player than
        // where it started.
        assertTrue(farthest > before + 3, scared + " " + before);
    }

    @Test
    void lacewingBackflipsInPlaceBeforeItFliesAndLoadsBackFlying() {
        world();
        LacewingEntity lacewing = spawn(FaunifyEntities.LACEWING, 0.5, 64, 0.5);
        int t = 0;
        while (t < 2000 && !lacewing.isBackflipping()) { tick(); t++; }
        assertTrue(lacewing.isBackflipping());
        assertFalse(lacewing.isFlying());
        class_243 start = lacewing.method_19538();
        int flip = 0;
        while (lacewing.isBackflipping() && flip < 100) { tick(); flip++; }
        // flip counts the ticks until the backflip ends, and that must be 30 to 34.
        assertTrue(flip >= 30 && flip <= 34, "" + flip);
        assertTrue(lacewing.isFlying());
        // A drift of less than 0.05 blocks shows the flip happens in place.
        assertTrue(lacewing.method_19538().method_1022(start) < 0.05);

        // This saves the lacewing to NBT and loads a new entity from it; the copy must come back
        // flying and not backflipping.
        class_2487 saved = new class_2487();
        lacewing.method_5662(saved);
        LacewingEntity loaded = (LacewingEntity) class_1299.method_5892(saved, world).orElseThrow();
        assertTrue(loaded.isFlying());
        assertFalse(loaded.isBackflipping());
    }
}
