/*
 * Tests how FaunifyConfig and FaunifyClientConfig load their properties files from the Fabric
 * config directory. A fresh start writes every public field with its default, out-of-range numbers
 * are clamped, unparsable numbers fall back to the default, and the client file is written and
 * then read back. Tests that write a file end by loading an empty one and deleting it, so the
 * static fields go back to their defaults for later tests.
 */
package com.pelnono.faunify.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.Launcher;

class FaunifyConfigTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("faunify.properties");

    @Test
    void startWritesEveryKeyWithItsDefault() throws Exception {
        // Deleting the file first means the start must write it from scratch instead of keeping
        // values from an earlier run.
        Files.deleteIfExists(FILE);
        Launcher.start();
        FaunifyConfig.load();
        Properties props = new Properties();
        try (var in = Files.newInputStream(FILE)) {
            props.load(in);
        }
        // Reflection over the public fields means any new config field must also be written to the
        // file as String.valueOf of its default, or this fails and names that field.
        for (var field : FaunifyConfig.class.getFields()) {
            assertTrue(props.containsKey(field.getName()), field.getName());
            assertEquals(String.valueOf(field.get(null)), props.getProperty(field.getName()));
        }
        assertEquals("10", props.getProperty("weaselSpawnWeight"));
    }

    @Test
    void outOfRangeIsClampedAndBadNumberFallsBack() throws Exception {
        Launcher.start();
        // 900 is above the weasel range and -3 below the ringtail range, while "lots" is not a
        // number; the expected 500 and 1 are the clamped bounds, and 8 is the mouse default.
        Files.writeString(FILE, "weaselSpawnWeight = 900\nringtailOreRadius = -3\nmouseSpawnWeight = lots\n");
        FaunifyConfig.load();
        assertEquals(500, FaunifyConfig.weaselSpawnWeight);
        assertEquals(1, FaunifyConfig.ringtailOreRadius);
        assertEquals(8, FaunifyConfig.mouseSpawnWeight);
        // Loading an empty file resets every field to its default before the file is removed, so
        // the clamped values do not leak into other tests.
        Files.writeString(FILE, "");
        FaunifyConfig.load();
        Files.delete(FILE);
    }

    @Test
    void clientConfigIsWrittenByTheClientStartAndReadBack() throws Exception {
        Path client = FILE.resolveSibling("faunify-client.properties");
        Files.deleteIfExists(client);
        FaunifyClientConfig.load();
        Launcher.start();
        // The client start must have written this key with its default of false.
        assertTrue(Files.readString(client).contains("grasshopperPhobiaFriendly = false"));
        Files.writeString(client, "grasshopperPhobiaFriendly = true\n");
        FaunifyClientConfig.load();
        assertTrue(FaunifyClientConfig.grasshopperPhobiaFriendly);
        // The silkmoth key is absent from the rewritten file, so it must keep its default of
        // false.
        assertFalse(FaunifyClientConfig.silkmothPhobiaFriendly);
        Files.writeString(client, "");
        FaunifyClientConfig.load();
        Files.delete(client);
    }
}
