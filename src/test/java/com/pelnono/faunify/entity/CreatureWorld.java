package com.pelnono.faunify.entity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.pelnono.faunify.config.FaunifyConfig;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** A started game with a fresh server world of its own, and what a player does there. */
final class CreatureWorld {
    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("faunify.properties");

    final MinecraftServer server;
    final class_3218 world;

    CreatureWorld() {
        // Started before the server is built; each instance then has a server and world of its
        // own.
        Launcher.start();
        server = new MinecraftServer();
        world = server.method_30002();
    }

    /** Lays a square floor of the given block at y 63, so creatures stand at y 64. */
    CreatureWorld floor(String block, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                set(new class_2338(x, 63, z), block);
            }
        }
        return this;
    }

    void set(class_2338 pos, String block) {
        // The block is looked up by registry id and placed in its default state.
        world.method_8501(pos, class_7923.field_41175.method_10223(new class_2960(block)).method_9564());
    }

    class_3222 player(String name, double x, double z) {
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), name));
        // y 64 stands the player on the floor laid at y 63.
        player.method_5808(x, 64, z, 0, 0);
        world.method_8649(player);
        return player;
    }

    static class_1799 stack(String id, int count) {
        return new class_1799(class_7923.field_41178.method_10223(new class_2960(id)), count);
    }

    /** The player uses the creature's spawn egg on the top face of the floor block at (x, 63, z). */
    @SuppressWarnings("unchecked")
    <T extends class_1297> T hatch(class_3222 player, class_1299<T> type, int x, int z) {
        // Entities present before the egg is used are recorded so the new one can be told apart.
        Set<class_1297> before = new HashSet<>();
        world.method_27909().forEach(before::add);
        class_1799 egg = new class_1799(class_1826.method_8019(type));
        player.method_6122(class_1268.field_5808, egg);
        class_2338 pos = new class_2338(x, 63, z);
        // Aims at the block's center on its top face, the face the egg is used against.
        class_3965 hit = new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false);
        player.field_13974.method_14262(player, world, egg, class_1268.field_5808, hit);
        for (class_1297 e : world.method_27909()) {
            // Returns the first entity of the type that was not there before.
            if (e.method_5864() == type && !before.contains(e)) return (T) e;
        }
        throw new AssertionError("no " + type + " hatched");
    }

    /** The player right-clicks the entity holding the stack. */
    void click(class_3222 player, class_1297 entity, class_1799 held) {
        player.method_6122(class_1268.field_5808, held);
        player.method_7287(entity, class_1268.field_5808);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.method_3748(() -> true);
        }
    }

    List<class_1799> droppedItems() {
        List<class_1799> out = new ArrayList<>();
        for (class_1297 e : world.method_27909()) {
            // Only item entities count; each adds its stack, so the list length is entities, not
            // item count.
            if (e instanceof class_1542 item) out.add(item.method_6983());
        }
        return out;
    }

    /** Writes faunify.properties and loads it, as the game does when it starts. */
    static void settings(String properties) throws Exception {
        // The config directory may not exist yet on a fresh run.
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, properties);
        // Loaded at once so the new values apply in the running game.
        FaunifyConfig.load();
    }

    /** Back to the defaults: an empty file loads every default, then the file goes. */
    static void defaultSettings() throws Exception {
        settings("");
        // Removed after loading so the next test that reads or writes the file finds none left
        // over.
        Files.delete(CONFIG);
    }
}
