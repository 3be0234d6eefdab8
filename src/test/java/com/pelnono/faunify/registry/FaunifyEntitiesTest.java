package com.pelnono.faunify.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelnono.faunify.config.FaunifyConfig;
import com.pelnono.faunify.entity.BeetleEntity;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

class FaunifyEntitiesTest {
    private static class_3218 world;

    @BeforeAll
    static void start() {
        Launcher.start();
        world = new MinecraftServer().method_30002();
    }

    private static List<class_1299<?>> types() throws IllegalAccessException {
        List<class_1299<?>> types = new ArrayList<>();
        for (Field field : FaunifyEntities.class.getFields()) {
            if (field.getType() == class_1299.class) types.add((class_1299<?>) field.get(null));
        }
        return types;
    }

    @Test
    void everyTypeIsRegisteredWithAttributesAndCreatable() throws Exception {
        List<class_1299<?>> types = types();
        assertEquals(27, types.size());
        for (class_1299<?> type : types) {
            assertEquals("faunify", class_7923.field_41177.method_10221(type).method_12836());
            class_1297 entity = type.method_5883(world);
            assertSame(type, entity.method_5864());
            if (entity instanceof class_1309 living) assertTrue(living.method_6063() > 0, type.toString());
        }
    }

    @Test
    void everyEntityLoadsBackAsItsTypeWithItsVariant() throws Exception {
        for (class_1299<?> type : types()) {
            class_1297 entity = type.method_5883(world);
            if (entity instanceof BeetleEntity beetle) beetle.setVariant(BeetleEntity.Variant.values()[5]);
            class_2487 nbt = new class_2487();
            assertTrue(entity.method_5662(nbt), type.toString());
            class_1297 loaded = class_1299.method_17684(nbt).orElseThrow().method_5883(world);
            loaded.method_5651(nbt);
            assertSame(type, loaded.method_5864());
            assertEquals(entity.method_5667(), loaded.method_5667());
            if (loaded instanceof BeetleEntity beetle) assertEquals(BeetleEntity.Variant.values()[5], beetle.getVariant());
        }
    }

    @Test
    void biomeSpawnsFollowTheWeights() {
        int before = BiomeModifications.getSpawns().size();
        int weasel = FaunifyConfig.weaselSpawnWeight;
        FaunifyConfig.weaselSpawnWeight = 0;
        try {
            FaunifyEntities.addBiomeSpawns();
        } finally {
            FaunifyConfig.weaselSpawnWeight = weasel;
        }
        var added = BiomeModifications.getSpawns().subList(before, BiomeModifications.getSpawns().size());
        assertEquals(20, added.size());
        assertTrue(added.stream().noneMatch(spawn -> spawn.entityType() == FaunifyEntities.WEASEL));
        assertTrue(added.stream().anyMatch(spawn -> spawn.entityType() == FaunifyEntities.FENNEC && spawn.weight() == 5));
    }

    @Test
    void dataGeneratorWritesTheHedgehogPrickDamageType(@TempDir Path out) throws Exception {
        List<Path> files = Launcher.runDataGenerators(out);
        Path prick = out.resolve("data/faunify/damage_type/hedgehog_prick.json");
        assertEquals(List.of(prick), files);
        String shipped = new String(Objects.requireNonNull(getClass().getResourceAsStream(
            "/data/faunify/damage_type/hedgehog_prick.json")).readAllBytes());
        assertEquals(shipped.strip(), Files.readString(prick).strip());
        assertNotEquals("", shipped.strip());
    }
}
