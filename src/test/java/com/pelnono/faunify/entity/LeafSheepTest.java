/*
 * Checks leaf sheep air and climbing. In the first test, one sheep swims in a two-deep pond on the
 * west half while another stands on the dry east half. The stranded sheep loses one air per tick
 * and then takes damage, while the swimmer keeps full air and health. In the second test, a sheep
 * in a one-block pocket is pushed east into a wall every tick until it climbs and then gives up;
 * after that it must stay off the wall for 30 ticks.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelnono.faunify.registry.FaunifyEntities;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

class LeafSheepTest {
    @BeforeAll
    static void start() {
        Launcher.start();
    }

    @Test
    void keepsItsAirInWaterAndDriesOutOnLand() {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        for (int x = -4; x <= 4; x++)
            for (int z = -4; z <= 4; z++) {
                world.method_8501(new class_2338(x, 62, z), class_2246.field_10340.method_9564());
                boolean pond = x < 0;
                // Columns with x < 0 get pond blocks at y 63 and 64, and those with x >= 0 are
                // solid at y 63, so dry land starts at x 0.
                world.method_8501(new class_2338(x, 63, z), (pond ? class_2246.field_10382 : class_2246.field_10340).method_9564());
                if (pond) world.method_8501(new class_2338(x, 64, z), class_2246.field_10382.method_9564());
            }
        LeafSheepEntity swimming = FaunifyEntities.LEAFSHEEP.method_5883(world);
        // The swimmer is placed at y 63, inside the pond at x -2.5.
        swimming.method_5814(-2.5, 63, 0.5);
        world.method_8649(swimming);
        LeafSheepEntity stranded = FaunifyEntities.LEAFSHEEP.method_5883(world);
        stranded.method_5814(2.5, 64, 0.5);
        world.method_8649(stranded);
        float health = stranded.method_6032();

        for (int i = 0; i < 100; i++) server.method_3748(() -> true);
        // After 100 ticks, the swimmer is still at 300 air and the stranded sheep is at 200, one
        // air lost per tick.
        assertEquals(300, swimming.method_5669());
        assertEquals(300 - 100, stranded.method_5669());
        // After 219 more ticks, 319 in all, the stranded sheep's air has reached -19 at the same
        // rate while its health is unchanged; the 320th tick, where air would reach -20, is the
        // first to hurt it.
        for (int i = 0; i < 219; i++) server.method_3748(() -> true);
        assertEquals(health, stranded.method_6032());
        server.method_3748(() -> true);
        assertTrue(stranded.method_6032() < health);
        assertEquals(swimming.method_6063(), swimming.method_6032());
    }

    @Test
    void givesUpAClimbItIsStuckOnAndWaitsBeforeClimbingAgain() {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        // The pocket has a block below it at y 63, a pond block at (0, 64, 0), a wall to the east
        // at (1, 64, 0) and a block overhead at (0, 65, 0).
        world.method_8501(new class_2338(0, 63, 0), class_2246.field_10340.method_9564());
        world.method_8501(new class_2338(0, 64, 0), class_2246.field_10382.method_9564());
        world.method_8501(new class_2338(1, 64, 0), class_2246.field_10340.method_9564());
        world.method_8501(new class_2338(0, 65, 0), class_2246.field_10340.method_9564());
        LeafSheepEntity sheep = FaunifyEntities.LEAFSHEEP.method_5883(world);
        sheep.method_5814(0.5, 64, 0.5);
        sheep.method_5977(true);
        world.method_8649(sheep);

        int t = 0;
        // The sheep gets up to 20 pushes to start climbing and then must stop before 60 pushes in
        // total, because t carries over from the first loop.
        while (t < 20 && !sheep.method_6101()) { pushEast(server, sheep); t++; }
        assertTrue(sheep.method_6101());
        while (t < 60 && sheep.method_6101()) { pushEast(server, sheep); t++; }
        assertFalse(sheep.method_6101());
        // For 30 more pushes against the same wall, the sheep must not start climbing again.
        for (int i = 0; i < 30; i++) {
            pushEast(server, sheep);
            assertFalse(sheep.method_6101(), "climbing again " + i + " ticks after giving up");
        }
    }

    private static void pushEast(MinecraftServer server, LeafSheepEntity sheep) {
        // This sets an eastward x velocity of 0.1, keeps the current vertical speed, zeroes z and
        // then runs one tick.
        sheep.method_18800(0.1, sheep.method_18798().field_1351, 0);
        server.method_3748(() -> true);
    }
}
