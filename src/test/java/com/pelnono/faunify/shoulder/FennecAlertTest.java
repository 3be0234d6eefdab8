/*
 * Tests the fennec's shoulder alert using a server, the client and a connection tied to one owner.
 * The static block starts the launcher and registers a hostile Prowler type before any instance
 * exists. Each test instance then builds its own server, places the owner, adds a fennec given the
 * owner through method_6170, holds SHORT SHOULDER_MOUNT and has the client interact with the
 * fennec, so the fennec is on the shoulder before the test body runs. The tests place Prowlers at
 * set x distances, tick, count FENNEC_ALERT sounds, read AlertCooldown from the owner's
 * method_7356 compound and check each Prowler for field_5912 and method_5851.
 */
package com.pelnono.faunify.shoulder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.entity.FennecEntity;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyKeybinds;
import com.pelnono.faunify.registry.FaunifySounds;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_634;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

class FennecAlertTest {
    /** A plain hostile mob of the test's own, as no hostile of the game is in the stand-in. */
    static final class Prowler extends class_1588 {
        Prowler(class_1299<Prowler> type, class_1937 world) {
            super(type, world);
        }
    }

    /**
     * Assigned in the static block right after Launcher.start, so it is ready before any instance
     * field below is initialised.
     */
    private static final class_1299<Prowler> PROWLER;

    static {
        Launcher.start();
        PROWLER = class_2378.method_10230(class_7923.field_41177, new class_2960("faunify_test", "prowler"),
                new class_1299<>(Prowler::new, class_1311.field_6302, class_4048.method_18385(0.6f, 1.95f)));
    }

    /**
     * These are instance fields, so JUnit's new instance per test method gives each test its own
     * server, world and owner.
     */
    private final class_310 client = class_310.method_1551();
    private final MinecraftServer server = new MinecraftServer();
    private final class_3218 world = server.method_30002();
    private final class_3222 owner = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "owner"));

    FennecAlertTest() {
        place(owner, 0);
        new class_634(client, server, owner);
        FennecEntity fennec = FaunifyEntities.FENNEC.method_5883(world);
        fennec.method_6170(owner);
        place(fennec, 1);
        // The key is held for the client tick that follows. The client then uses the fennec as its
        // own world sees it by id, which puts it on the shoulder, as the first test checks through
        // the id faunify:fennec.
        FaunifyKeybinds.SHOULDER_MOUNT.method_23481(true);
        client.method_1574();
        client.field_1761.method_2905(client.field_1724, client.field_1687.method_8469(fennec.method_5628()), class_1268.field_5808);
    }

    /** Puts the entity on a grass block at (x, 64, 0). */
    private <T extends class_1297> T place(T entity, int x) {
        // Each placed entity gets its own grass block at y 63, so tests can put mobs at any x
        // without a prepared floor.
        world.method_8501(new class_2338(x, 63, 0), class_7923.field_41175.method_10223(new class_2960("minecraft:grass_block")).method_9564());
        entity.method_5808(x + 0.5, 64, 0.5, 0, 0);
        world.method_8649(entity);
        return entity;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
        // The client ticks once after the whole server batch, not once per server tick.
        client.method_1574();
    }

    private long alerts() {
        // Counts every FENNEC_ALERT the world has recorded since it was built, so each value is a
        // running total for the test.
        return world.sounds.stream().filter(s -> s.sound() == FaunifySounds.FENNEC_ALERT).count();
    }

    private int cooldown() {
        return owner.method_7356().method_10550("AlertCooldown");
    }

    @Test
    void aFennecOnTheShoulderAlertsToAHostileMakesThoseWithin15BlocksGlowAndWaits2000Ticks() {
        // near is 8 blocks from the owner, wider 14 and far 20, measured against the 10-block
        // trigger and 15-block glow range in the test's name.
        Prowler near = place(new Prowler(PROWLER, world), 8), wider = place(new Prowler(PROWLER, world), -14);
        Prowler far = place(new Prowler(PROWLER, world), 20);
        tick(1);
        // After the first tick the fennec is already on the shoulder, one alert has sounded and
        // the cooldown is set to 2000.
        assertEquals("faunify:fennec", owner.method_7356().method_10558("id"));
        assertEquals(1, alerts());
        assertEquals(2000, cooldown());
        // The glow is checked one tick after the alert.
        tick(1);
        assertTrue(near.method_6059(class_1294.field_5912) && near.method_5851());
        assertTrue(wider.method_6059(class_1294.field_5912));
        assertFalse(far.method_6059(class_1294.field_5912) || far.method_5851());
        // near's copy on the client, found by id, must glow as well.
        assertTrue(client.field_1687.method_8469(near.method_5628()).method_5851(), "the client sees it glow");

        // The cooldown counts down one per tick, from 2000 after the alert tick to 0 after 2000
        // more, and the second alert sounds on the tick after that.
        tick(1999);
        assertEquals(0, cooldown());
        assertEquals(1, alerts());
        tick(1);
        assertEquals(2, alerts());
        assertEquals(2000, cooldown());
    }

    @Test
    void onlyAHostileWithinTenBlocksSetsOffTheAlert() {
        // wider stands 13 blocks away, past the 10-block trigger, and the field_37419 mob 3 blocks
        // away is not a Prowler.
        Prowler wider = place(new Prowler(PROWLER, world), 13);
        place(class_1299.field_37419.method_5883(world), 3);
        tick(5);
        assertEquals(0, alerts());
        // With no alert, wider gets no effect either, even though it is within 15 blocks.
        assertFalse(wider.method_6059(class_1294.field_5912));

        // near at -9 is 9 blocks away. Its alert also reaches wider at 13, which is inside the
        // wider range.
        Prowler near = place(new Prowler(PROWLER, world), -9);
        tick(1);
        assertEquals(1, alerts());
        assertTrue(near.method_6059(class_1294.field_5912) && wider.method_6059(class_1294.field_5912));
    }
}
