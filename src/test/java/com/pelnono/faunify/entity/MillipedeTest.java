/*
 * Tests the millipede head and the chain of segments that comes with it. The first test places the
 * head with a spawn egg and checks that six segments arrive, ordered by getBodyIndex as five
 * MillipedeBodyEntity and then a MillipedeTailEntity. It then checks that each segment follows the
 * one ahead of it and that hitting a segment lowers the head's method_6032 value. The second test
 * saves every entity to NBT and rebuilds them in a second server, checking that the chain relinks
 * and damage to the tail still reaches the head.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.registry.FaunifyItems;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2487;
import net.minecraft.class_3730;
import com.pelnono.faunify.registry.FaunifyEntities;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

class MillipedeTest {
    @BeforeAll
    static void start() {
        Launcher.start();
    }

    @Test
    void headBringsFiveBodySegmentsAndATailThatFollowAndPassDamageOn() {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        // Lays a 17-by-17 floor at y 64, from -8 to 8, so the egg target at (0, 64, 0) and the
        // player at (3.5, 3.5) are both on it.
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++) world.method_8501(new class_2338(x, 64, z), class_2246.field_10219.method_9564());
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        player.method_5814(3.5, 65, 3.5);
        world.method_8649(player);
        player.method_6122(class_1268.field_5808, new class_1799(FaunifyItems.MILLIPEDE_SPAWN_EGG));
        class_2338 ground = new class_2338(0, 64, 0);
        // Uses the egg against the top face of the block at (0, 64, 0), the way a click on that
        // face would.
        player.field_13974.method_14262(player, world, player.method_6047(), class_1268.field_5808,
            new class_3965(class_243.method_24953(ground), class_2350.field_11036, ground, false));
        // Ten server steps run before the search, so the spawned entities have been ticked in the
        // world.
        for (int i = 0; i < 10; i++) server.method_3748(() -> true);

        // method_1014(10) widens the player's box by 10 on each side, which covers the egg spot
        // about 5 blocks away. get(0) throws if no head was found.
        MillipedeHeadEntity head = world.method_8390(MillipedeHeadEntity.class, player.method_5829().method_1014(10), e -> true).get(0);
        List<MillipedeSegmentEntity> chain = new ArrayList<>();
        class_1297 parent = head;
        // Segments are found by searching around the head, not by following links from it, so the
        // test finds them even if unattached. The link checks further down test the chain itself.
        chain.addAll(world.method_8390(MillipedeSegmentEntity.class, head.method_5829().method_1014(10), e -> true));
        assertEquals(6, chain.size());
        // Sorting by body index orders the chain from head to tail, so positions 0 to 4 must be
        // body pieces and position 5 the tail.
        chain.sort((a, b) -> Integer.compare(a.getBodyIndex(), b.getBodyIndex()));
        for (int i = 0; i < 5; i++) assertInstanceOf(MillipedeBodyEntity.class, chain.get(i));
        assertInstanceOf(MillipedeTailEntity.class, chain.get(5));

        // Moves the head 4 blocks along x, then runs 20 steps so each segment can catch up to
        // within 1.5 blocks of the one ahead.
        head.method_5814(head.method_23317() + 4, head.method_23318(), head.method_23321());
        for (int i = 0; i < 20; i++) server.method_3748(() -> true);
        // parent starts as the head and advances to each checked segment, so segment i is compared
        // with segment i-1, and the first segment with the head.
        for (MillipedeSegmentEntity s : chain) {
            assertSame(parent, s.getParentSegment());
            assertTrue(s.method_5739(parent) < 1.5, s + " trails " + parent);
            parent = s;
        }

        float health = head.method_6032();
        // Hitting the third segment, index 2, must take exactly 1.0 from the head within 1e-4: for
        // example, a head reading 10.0 must then read 9.0.
        player.method_7324(chain.get(2));
        assertEquals(health - 1.0f, head.method_6032(), 1.0e-4);
    }

    @Test
    void aSavedMillipedeComesBackWhole() {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        world.method_8501(new class_2338(0, 64, 0), class_2246.field_10219.method_9564());
        MillipedeHeadEntity head = FaunifyEntities.MILLIPEDE_HEAD.method_5899(world, null, null, new class_2338(0, 65, 0), class_3730.field_16465, true, false);
        for (int i = 0; i < 10; i++) server.method_3748(() -> true);
        List<class_2487> saved = new ArrayList<>();
        // Every entity in the world is offered to method_5662, and only those for which it returns
        // true are kept. The expected 7 is the head plus six segments.
        for (class_1297 e : world.method_27909()) {
            class_2487 nbt = new class_2487();
            if (e.method_5662(nbt)) saved.add(nbt);
        }
        assertEquals(7, saved.size());

        // A second server stands in for a fresh load, so only the saved NBT crosses over to it.
        MinecraftServer reloaded = new MinecraftServer();
        class_3218 again = reloaded.method_30002();
        again.method_8501(new class_2338(0, 64, 0), class_2246.field_10219.method_9564());
        for (class_2487 nbt : saved) {
            // The type is read from the NBT, and orElseThrow fails the test on an unknown id.
            // method_5651 then loads the rest of the data, which lets the head be found below by
            // the old head's method_5667 value.
            class_1297 e = class_1299.method_17684(nbt).orElseThrow().method_5883(again);
            e.method_5651(nbt);
            again.method_8649(e);
        }
        // 40 steps run before the rebuilt chain is checked, four times the 10 the first setup
        // used.
        for (int i = 0; i < 40; i++) reloaded.method_3748(() -> true);
        MillipedeHeadEntity back = (MillipedeHeadEntity) again.method_14190(head.method_5667());
        List<MillipedeSegmentEntity> segments = again.method_8390(MillipedeSegmentEntity.class, back.method_5829().method_1014(10), e -> true);
        assertEquals(6, segments.size());
        float health = back.method_6032();
        // Damage goes straight to the tail, using a source taken from the world, and the head must
        // lose the same 1.0.
        segments.stream().filter(s -> s instanceof MillipedeTailEntity).findFirst().orElseThrow()
            .method_5643(again.method_48963().method_48830(), 1.0f);
        assertEquals(health - 1.0f, back.method_6032(), 1.0e-4);
    }
}
