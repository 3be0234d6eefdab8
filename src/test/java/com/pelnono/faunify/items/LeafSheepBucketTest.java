/*
 * Runs a round trip with a water bucket and a leaf sheep on a fresh server. The player stands on a
 * 7 by 7 dirt floor with pitch 90 and uses the bucket on a sheep one block along +x. The sheep
 * must be removed and the held item must become LEAF_SHEEP_BUCKET. Using that bucket must then
 * give back field_8550 and place exactly one sheep near the origin with its value still 1.0. It
 * must also leave field_10382 at the player's own block.
 */
package com.pelnono.faunify.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.entity.LeafSheepEntity;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

class LeafSheepBucketTest {
    @BeforeAll
    static void start() {
        Launcher.start();
    }

    @Test
    void aWaterBucketScoopsALeafSheepAndEmptyingItPutsItBack() {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        // The floor spans x and z from -3 to 3 at y 63, so the player at x 0.5 and the sheep at x
        // 1.5 both stand on it at y 64.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10566.method_9564());
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        player.method_5808(0.5, 64, 0.5, 0, 90);
        world.method_8649(player);
        LeafSheepEntity sheep = FaunifyEntities.LEAFSHEEP.method_5883(world);
        sheep.method_5814(1.5, 64, 0.5);
        // 1.0 is set before spawning so that the released sheep can be compared against the same
        // value after the round trip.
        sheep.method_6033(1.0f);
        world.method_8649(sheep);

        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8705));
        // Interacting with the sheep while holding the water bucket does the scoop, after which
        // the entity must be gone.
        player.method_7287(sheep, class_1268.field_5808);
        assertTrue(sheep.method_31481());
        assertSame(FaunifyItems.LEAF_SHEEP_BUCKET, player.method_6047().method_7909());

        // Using the filled bucket with no entity target empties it, and it must come back as
        // field_8550.
        player.field_13974.method_14256(player, world, player.method_6047(), class_1268.field_5808);
        assertSame(class_1802.field_8550, player.method_6047().method_7909());
        List<LeafSheepEntity> out = world.method_18467(LeafSheepEntity.class, new class_238(new class_2338(0, 64, 0)).method_1014(2));
        assertEquals(1, out.size());
        assertEquals(1.0f, out.get(0).method_6032());
        assertTrue(out.get(0).method_6453());
        // The bucket's water is placed as well: the origin block at y 64 must now be field_10382.
        assertTrue(world.method_8320(new class_2338(0, 64, 0)).method_27852(class_2246.field_10382));
    }
}
