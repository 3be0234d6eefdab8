/*
 * Exercises the mod's spawn eggs against a test server that setUp rebuilds for each test, with a
 * dirt strip at y 63 and z 0 running along x from -2 to 30. One test finds every egg among
 * FaunifyItems' public fields by reflection and uses each on its own block. It checks that one
 * creature of the egg's type appears above that block and that one egg is spent. Another test uses
 * the silk moth egg on a moth and on a worm and expects two baby silkworms. The last checks that
 * the head, body and tail of a millipede each give the millipede egg.
 */
package com.pelnono.faunify.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.entity.MillipedeBodyEntity;
import com.pelnono.faunify.entity.MillipedeHeadEntity;
import com.pelnono.faunify.entity.MillipedeTailEntity;
import com.pelnono.faunify.entity.SilkMothEntity;
import com.pelnono.faunify.entity.SilkwormEntity;
import com.pelnono.faunify.registry.FaunifyEntities;
import com.pelnono.faunify.registry.FaunifyItems;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

class SpawnEggTest {
    private MinecraftServer server;
    private class_3218 world;
    private class_3222 player;

    @BeforeAll
    static void start() {
        Launcher.start();
    }

    private void setUp() {
        server = new MinecraftServer();
        world = server.method_30002();
        // The strip covers only z 0, which is all the egg test needs, because its eggs land at x
        // 3, 6, 9 and so on up to 30.
        for (int x = -2; x <= 30; x++) world.method_8501(new class_2338(x, 63, 0), class_2246.field_10566.method_9564());
        player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Steve"));
        world.method_8649(player);
    }

    @Test
    void everyEggSpawnsItsCreatureOnTheClickedBlock() throws IllegalAccessException {
        setUp();
        int x = 0;
        for (Field field : FaunifyItems.class.getFields()) {
            // Fields that are not class_1826 instances, null ones included, are skipped, and the
            // pattern binding hands over the egg directly.
            if (!(field.get(null) instanceof class_1826 egg)) continue;
            // Eggs are placed 3 blocks apart. One egg's search box spans x - 0.5 to x + 1.5, so it
            // never reaches the next egg's spawn at x + 3.
            x += 3;
            // Two eggs are put in hand, so a count of 1 afterwards shows exactly one was spent.
            player.method_6122(class_1268.field_5808, new class_1799(egg, 2));
            class_2338 ground = new class_2338(x, 63, 0);
            player.field_13974.method_14262(player, world, player.method_6047(), class_1268.field_5808,
                new class_3965(new class_243(x + 0.5, 64, 0.5), class_2350.field_11036, ground, false));
            class_1299<?> type = egg.method_8015(null);
            // Only entities whose type is identical to the egg's type count, inside the block
            // above ground widened by 0.5 on every side.
            List<class_1297> spawned = world.method_8333(null, new class_238(ground.method_10084()).method_1014(0.5), e -> e.method_5864() == type);
            // The field name is the failure message, so the report names the broken egg.
            assertEquals(1, spawned.size(), field.getName());
            assertEquals(1, player.method_6047().method_7947(), field.getName());
        }
        // x grows by 3 per egg, so x / 3 is the number of eggs found, which must be 10.
        assertEquals(10, x / 3);
    }

    @Test
    void theSilkMothEggOnAMothOrAWormGivesABabySilkworm() {
        setUp();
        SilkMothEntity moth = FaunifyEntities.SILKMOTH.method_5883(world);
        moth.method_5814(0.5, 64, 0.5);
        SilkwormEntity worm = FaunifyEntities.SILKWORM.method_5883(world);
        worm.method_5814(6.5, 64, 0.5);
        world.method_8649(moth);
        world.method_8649(worm);
        player.method_6122(class_1268.field_5808, new class_1799(FaunifyItems.SILKMOTH_SPAWN_EGG, 3));
        // The same stack is used first on the moth and then on the worm. Each use spends one of
        // the 3 eggs, leaving 1.
        player.method_7287(moth, class_1268.field_5808);
        player.method_7287(worm, class_1268.field_5808);
        List<SilkwormEntity> worms = world.method_18467(SilkwormEntity.class, new class_238(new class_2338(0, 64, 0)).method_1014(10));
        // Three silkworms within 10 blocks: the placed worm plus one new silkworm from each use.
        assertEquals(3, worms.size());
        // Leaving out the placed worm, both new silkworms must answer true to method_6109.
        assertEquals(2, worms.stream().filter(w -> w != worm && w.method_6109()).count());
        assertEquals(1, player.method_6047().method_7947());
    }

    @Test
    void pickBlockOnAnyMillipedePartGivesTheMillipedeEgg() {
        setUp();
        MillipedeHeadEntity head = FaunifyEntities.MILLIPEDE_HEAD.method_5883(world);
        MillipedeBodyEntity body = FaunifyEntities.MILLIPEDE_BODY.method_5883(world);
        MillipedeTailEntity tail = FaunifyEntities.MILLIPEDE_TAIL.method_5883(world);
        // Each part is only created and never added to the world before its pick result is read.
        for (class_1297 part : new class_1297[]{head, body, tail})
            assertSame(FaunifyItems.MILLIPEDE_SPAWN_EGG, part.method_31480().method_7909());
    }
}
