// Stand-in for the game's launcher with Fabric Loader: reads each fabric.mod.json and calls the
// entrypoints the way Fabric does (main, then client). The mixins are already applied by MixinAgent.
package net.fabricmc.loader.impl.launch;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.library.startup.JeiStarter;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_174;
import net.minecraft.class_179;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_2966;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    private static boolean started;

    private Launcher() {
    }

    /**
     * Starts the game with the mods; {@code --jei} also starts JEI with the mods' plug-ins,
     * {@code --world TICKS} plays a grass world with one of each mod creature for TICKS ticks, and
     * {@code --datagen DIR} runs the data generators into DIR.
     */
    public static void main(String[] args) {
        start();
        report("block", class_7923.field_41175);
        report("item", class_7923.field_41178);
        report("block_entity_type", class_7923.field_41181);
        report("entity_type", class_7923.field_41177);
        report("sound_event", class_7923.field_41172);
        report("particle_type", class_7923.field_41180);
        report("potion", class_7923.field_41179);
        List<String> criteria = new ArrayList<>();
        for (class_179<?> criterion : class_174.method_766()) criteria.add(criterion.method_794().toString());
        print("criterion", criteria);
        System.out.println("Registered resource conditions: " + ResourceConditions.count());
        if (args.length == 1 && args[0].equals("--jei")) {
            int listed = JeiStarter.start().getAllIngredients(VanillaTypes.ITEM_STACK).size();
            System.out.println("JEI lists " + listed + " item stacks");
        }
        if (args.length == 2 && args[0].equals("--world")) runWorld(Integer.parseInt(args[1]));
        if (args.length == 2 && args[0].equals("--datagen")) {
            for (Path file : runDataGenerators(Path.of(args[1]))) System.out.println("Generated " + file);
        }
    }

    /** Runs the fabric-datagen entrypoints, as Fabric's data generation run does; returns the files written. */
    public static List<Path> runDataGenerators(Path output) {
        FabricDataGenerator generator = new FabricDataGenerator(output);
        runEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class, entrypoint -> entrypoint.onInitializeDataGenerator(generator));
        return generator.run();
    }

    /** A flat grass world, one of each mod mob spawned as its spawn egg would, ticked by a server. */
    private static void runWorld(int ticks) {
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) world.method_8501(new class_2338(x, 64, z), class_2246.field_10219.method_9564());
        }
        int placed = 0;
        for (class_2960 id : class_7923.field_41177.method_10235()) {
            class_1299<?> type = class_7923.field_41177.method_10223(id);
            if (id.method_12836().equals("minecraft") || !(type.method_5883(world) instanceof class_1308)) continue;
            class_2338 pos = new class_2338(-20 + 5 * (placed % 9), 65, -20 + 5 * (placed / 9));
            class_1297 mob = type.method_5899(world, null, null, pos, class_3730.field_16465, true, false);
            placed++;
            System.out.println("Spawned " + id + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + (mob == null ? " (refused)" : ""));
        }
        for (int tick = 0; tick < ticks; tick++) server.method_3748(() -> true);
        Map<String, Integer> alive = new TreeMap<>();
        for (class_1297 entity : world.method_27909()) alive.merge(class_1299.method_5890(entity.method_5864()).toString(), 1, Integer::sum);
        System.out.println("After " + ticks + " ticks: " + alive);
    }

    private static void report(String name, class_2378<?> registry) {
        List<String> ids = new ArrayList<>();
        for (var id : registry.method_10235()) if (!id.method_12836().equals("minecraft")) ids.add(id.toString());
        print(name, ids);
    }

    private static void print(String name, List<String> ids) {
        System.out.println("Registered " + name + " (" + ids.size() + "): " + String.join(", ", ids));
    }

    /** Loads every mod once per process, as the game does at start-up. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        class_2966.method_12851();
        runEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        // As in the game, creating the client runs the client entrypoints, then the resource reload.
        new class_310();
    }

    public static <T> void runEntrypoints(String kind, Class<T> type, Consumer<T> call) {
        for (JsonObject mod : FabricLoader.getInstance().getMods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(kind)) continue;
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                try {
                    // Only plain class names with a no-argument constructor work here; Fabric also
                    // takes {"value": ...} objects and Class::member references.
                    Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
                    System.out.println("Entrypoint " + kind + ": " + name.getAsString());
                    call.accept(type.cast(entrypoint));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create entrypoint " + name, e);
                }
            }
        }
    }
}
