/*
 * Tests the roly-poly's curling, flipping, block changing and client animations. rolyPolyOnDirt
 * builds a new server with a 7-by-7 floor at y 64, places the roly-poly at (0.5, 65, 0.5) and a
 * player 2 blocks along x, and stores server, world and player in fields. tick, runPast and the
 * server tests read those fields, so rolyPolyOnDirt must run first in each of them. runPast
 * sprints the player to 0.2 blocks from the roly-poly for one step, then moves it back. The last
 * test renders on a client world frame by frame and records each change of animation name.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2398;
import net.minecraft.class_3962;
import net.minecraft.class_3218;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5134;
import net.minecraft.class_638;
import net.minecraft.server.MinecraftServer;

class RolyPolyTest {
    private MinecraftServer server;
    private class_3218 world;
    private class_3222 player;

    @BeforeAll
    static void start() {
        Launcher.start();
    }

    private RolyPolyEntity rolyPolyOnDirt() {
        server = new MinecraftServer();
        world = server.method_30002();
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++) world.method_8501(new class_2338(x, 64, z), class_2246.field_10566.method_9564());
        RolyPolyEntity rolyPoly = FaunifyEntities.ROLYPOLY.method_5883(world);
        rolyPoly.method_5814(0.5, 65, 0.5);
        world.method_8649(rolyPoly);
        player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        player.method_5814(2.5, 65, 0.5);
        world.method_8649(player);
        return rolyPoly;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
    }

    @Test
    void curlsUpWhenHitAndUncurlsLater() {
        RolyPolyEntity rolyPoly = rolyPolyOnDirt();
        // Five steps settle the world before the hit. Two steps after it, the roly-poly must be
        // curled and its class_5134.field_23724 value must read 15.0.
        tick(5);
        player.method_7324(rolyPoly);
        tick(2);
        assertTrue(rolyPoly.isCurledUp());
        assertEquals(15.0, rolyPoly.method_26825(class_5134.field_23724));
        // Within 110 steps it must uncurl and the same value must fall back to 0.0.
        tick(110);
        assertFalse(rolyPoly.isCurledUp());
        assertEquals(0.0, rolyPoly.method_26825(class_5134.field_23724));
    }

    @Test
    void curledWhenSavedItStillUncurlsAfterLoading() {
        RolyPolyEntity rolyPoly = rolyPolyOnDirt();
        tick(5);
        player.method_7324(rolyPoly);
        tick(2);
        assertTrue(rolyPoly.isCurledUp());
        // Saved while curled, then the original is removed with method_31472 before the copy is
        // added, so only the loaded entity ticks. method_5892 builds the copy from the NBT in the
        // same world.
        class_2487 saved = new class_2487();
        rolyPoly.method_5662(saved);
        rolyPoly.method_31472();
        RolyPolyEntity loaded = (RolyPolyEntity) class_1299.method_5892(saved, world).orElseThrow();
        world.method_8649(loaded);
        assertTrue(loaded.isCurledUp());
        // Uses the same 110 steps as the unsaved test, so the curl must still end on time after
        // the round trip.
        tick(110);
        assertFalse(loaded.isCurledUp());
        assertEquals(0.0, loaded.method_26825(class_5134.field_23724));
    }

    @Test
    void aSprintingPlayerKeptAgainstItFlipsItOnce() {
        RolyPolyEntity rolyPoly = rolyPolyOnDirt();
        // Sprinting is switched on once. The loop holds the player at x 0.7, 0.2 blocks from the
        // roly-poly, and after each step it must still be flipped, so contact that goes on does
        // not flip it back.
        player.method_5728(true);
        for (int i = 0; i < 5; i++) {
            player.method_5814(0.7, 65, 0.5);
            tick(1);
            assertTrue(rolyPoly.isFlipped(), "after " + (i + 1) + " ticks of pushing");
        }
    }

    private void runPast(RolyPolyEntity rolyPoly) {
        player.method_5728(true);
        player.method_5814(0.7, 65, 0.5);
        tick(1);
        // Moving the player back to x 2.5 ends the contact after a single step.
        player.method_5814(2.5, 65, 0.5);
    }

    @Test
    void sprintingPlayerFlipsItThenItTurnsTheDirtAndAHandRightsIt() {
        RolyPolyEntity rolyPoly = rolyPolyOnDirt();
        runPast(rolyPoly);
        assertTrue(rolyPoly.isFlipped());

        class_2338 changed = null;
        // Up to 2000 steps. After each one, the 3-by-3 blocks at y 64 around the origin are
        // scanned for the first that is no longer field_10566, and that position is kept as a copy
        // made with method_10062.
        for (int i = 0; i < 2000 && changed == null; i++) {
            tick(1);
            for (class_2338 p : class_2338.method_10097(new class_2338(-1, 64, -1), new class_2338(1, 64, 1)))
                if (!world.method_8320(p).method_27852(class_2246.field_10566)) changed = p.method_10062();
        }
        assertNotNull(changed);
        class_2680 turned = world.method_8320(changed);
        // The block that changed must now be field_10253.
        assertTrue(turned.method_27852(class_2246.field_10253), turned.toString());

        // An interaction with the main hand must turn it back over.
        player.method_7287(rolyPoly, class_1268.field_5808);
        assertFalse(rolyPoly.isFlipped());
    }

    @Test
    void flippedItFillsComposterAndBoneMealsCropsNearby() {
        RolyPolyEntity rolyPoly = rolyPolyOnDirt();
        // For x from -2 to 2, places a row of field_17563 at (x, 65, -2), and at z 2 a row of
        // field_10362 with field_10293 on top, giving five of each target.
        for (int x = -2; x <= 2; x++) {
            world.method_8501(new class_2338(x, 65, -2), class_2246.field_17563.method_9564());
            world.method_8501(new class_2338(x, 64, 2), class_2246.field_10362.method_9564());
            world.method_8501(new class_2338(x, 65, 2), class_2246.field_10293.method_9564());
        }
        runPast(rolyPoly);
        boolean composted = false, boneMealed = false;
        // Up to 40000 steps, stopping once both are seen. composted is OR-ed so it stays true
        // after any of the five reads a field_17565 level above 0, while boneMealed is recomputed
        // every step from world.particles.
        for (int i = 0; i < 40000 && !(composted && boneMealed); i++) {
            tick(1);
            for (int x = -2; x <= 2; x++) composted |= world.method_8320(new class_2338(x, 65, -2)).method_11654(class_3962.field_17565) > 0;
            boneMealed = world.particles.stream().anyMatch(p -> p.effect() == class_2398.field_11211);
        }
        assertTrue(composted);
        assertTrue(boneMealed);
    }

    @Test
    void everyFlipPlaysTheFlipAnimationOnTheClientBeforeItStruggles() {
        // A client world is made current through method_1481, so the roly-poly below is created in
        // it and the renderer can draw it.
        class_638 client = new class_638(class_1937.field_25179);
        class_310.method_1551().method_1481(client);
        RolyPolyEntity rolyPoly = FaunifyEntities.ROLYPOLY.method_5883(client);
        // Two rounds check that the flip animation plays again on the second flip, not only the
        // first. The call after unflipping draws frames between rounds, and its result is not
        // checked.
        for (int flip = 0; flip < 2; flip++) {
            rolyPoly.setFlipped(true);
            assertEquals(List.of("flip", "struggle"), animationsDrawn(rolyPoly));
            rolyPoly.setFlipped(false);
            animationsDrawn(rolyPoly);
        }
    }

    /**
     * Draws 30 frames, raising field_6012 before each one. Each new non-null animation name is
     * recorded in order and repeats of the last name are dropped, so a flip followed by a struggle
     * gives exactly [flip, struggle].
     */
    private static List<String> animationsDrawn(RolyPolyEntity rolyPoly) {
        List<String> seen = new ArrayList<>();
        String last = currentAnimation(rolyPoly);
        for (int frame = 0; frame < 30; frame++) {
            rolyPoly.field_6012++;
            // Draws into a vertex consumer that does nothing, with a fixed light value, so the
            // check rests only on the animation state that drawing updates.
            class_310.method_1551().method_1561().method_3954(rolyPoly, 0, 0, 0, 0, 0, new class_4587(), layer -> new class_4588() { }, 0xF000F0);
            String now = currentAnimation(rolyPoly);
            if (now != null && !now.equals(last)) seen.add(last = now);
        }
        return seen;
    }

    private static String currentAnimation(RolyPolyEntity rolyPoly) {
        // Looks up the controller named "controller" under this entity's id. The method returns
        // null while that controller has no current animation.
        var current = rolyPoly.getAnimatableInstanceCache().getManagerForId(rolyPoly.method_5628())
                .getAnimationControllers().get("controller").getCurrentAnimation();
        return current == null ? null : current.animation().name();
    }
}
