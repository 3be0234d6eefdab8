package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
                world.method_8501(new class_2338(x, 63, z), (pond ? class_2246.field_10382 : class_2246.field_10340).method_9564());
                if (pond) world.method_8501(new class_2338(x, 64, z), class_2246.field_10382.method_9564());
            }
        LeafSheepEntity swimming = FaunifyEntities.LEAFSHEEP.method_5883(world);
        swimming.method_5814(-2.5, 63, 0.5);
        world.method_8649(swimming);
        LeafSheepEntity stranded = FaunifyEntities.LEAFSHEEP.method_5883(world);
        stranded.method_5814(2.5, 64, 0.5);
        world.method_8649(stranded);
        float health = stranded.method_6032();

        for (int i = 0; i < 100; i++) server.method_3748(() -> true);
        assertEquals(300, swimming.method_5669());
        assertEquals(300 - 100, stranded.method_5669());
        for (int i = 0; i < 219; i++) server.method_3748(() -> true);
        assertEquals(health, stranded.method_6032());
        server.method_3748(() -> true);
        assertTrue(stranded.method_6032() < health);
        assertEquals(swimming.method_6063(), swimming.method_6032());
    }
}
