/*
 * Checks FaunifyEntities against one world built once for the class. types collects every public
 * field whose declared type is class_1299. The tests check that there are 27 such fields, that
 * each has a faunify id and creates an entity reporting its own type, and that each living entity
 * has a positive method_6063. Further tests check that biome spawns follow weights read from
 * faunify.properties and that each spawn's group matches its type's group. The last checks that
 * the data generator writes only the hedgehog_prick damage type, matching the shipped file.
 */
package com.pelnono.faunify.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

class FaunifyEntitiesTest {
    private static class_3218 world;

    @BeforeAll
    static void start() {
        Launcher.start();
        // Shared by all tests here, which only create entities in it and never add them.
        world = new MinecraftServer().method_30002();
    }

    private static List<class_1299<?>> types() throws IllegalAccessException {
        List<class_1299<?>> types = new ArrayList<>();
        for (Field field : FaunifyEntities.class.getFields()) {
            // The declared type must match exactly, so fields declared as any other type are left
            // out.
            if (field.getType() == class_1299.class) types.add((class_1299<?>) field.get(null));
        }
        return types;
    }

    @Test
    void everyTypeIsRegisteredWithAttributesAndCreatable() throws Exception {
        List<class_1299<?>> types = types();
        // Adding or removing a public type field means changing this count.
        assertEquals(27, types.size());
        for (class_1299<?> type : types) {
            assertEquals("faunify", class_7923.field_41177.method_10221(type).method_12836());
            class_1297 entity = type.method_5883(world);
            assertSame(type, entity.method_5864());
            // The type's text is the failure message; entities that are not class_1309 skip this
            // check.
            if (entity instanceof class_1309 living) assertTrue(living.method_6063() > 0, type.toString());
        }
    }

    @Test
    void biomeSpawnsFollowTheWeights() throws Exception {
        // The spawn count taken beforehand marks where this test's additions begin, since earlier
        // registration may already have added entries.
        int before = BiomeModifications.getSpawns().size();
        Path config = FabricLoader.getInstance().getConfigDir().resolve("faunify.properties");
        Files.writeString(config, "weaselSpawnWeight = 0\n");
        try {
            FaunifyConfig.load();
            FaunifyEntities.addBiomeSpawns();
        } finally {
            Files.writeString(config, "");
            FaunifyConfig.load();
            Files.delete(config);
        }
        var added = BiomeModifications.getSpawns().subList(before, BiomeModifications.getSpawns().size());
        // 20 spawns are added with the weasel dropped, and the fennec, which the file does not
        // mention, still has weight 5.
        assertEquals(20, added.size());
        assertTrue(added.stream().noneMatch(spawn -> spawn.entityType() == FaunifyEntities.WEASEL));
        assertTrue(added.stream().anyMatch(spawn -> spawn.entityType() == FaunifyEntities.FENNEC && spawn.weight() == 5));
    }

    @Test
    void eachBiomeSpawnCountsAgainstTheGroupItSpawnsIn() {
        for (var spawn : BiomeModifications.getSpawns()) {
            // The spawn's group must be the same object as the type's own group, with the spawn's
            // text as the failure message.
            assertSame(spawn.spawnGroup(), spawn.entityType().method_5891(), spawn.toString());
        }
    }

    @Test
    void dataGeneratorWritesTheHedgehogPrickDamageType(@TempDir Path out) throws Exception {
        List<Path> files = Launcher.runDataGenerators(out);
        Path prick = out.resolve("data/faunify/damage_type/hedgehog_prick.json");
        // The generator must produce exactly one file, at this path.
        assertEquals(List.of(prick), files);
        String shipped = new String(Objects.requireNonNull(getClass().getResourceAsStream(
            "/data/faunify/damage_type/hedgehog_prick.json")).readAllBytes());
        assertEquals(shipped.strip(), Files.readString(prick).strip());
        // Guards against both sides being empty, which would let the equality above pass with
        // nothing compared.
        assertNotEquals("", shipped.strip());
    }
}
