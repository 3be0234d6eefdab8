// Stand-in for the game's launcher with Fabric Loader: reads each fabric.mod.json and calls the
// entrypoints the way Fabric does (main, then client). The mixins are already applied by MixinAgent.
package net.fabricmc.loader.impl.launch;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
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
import net.minecraft.class_174;
import net.minecraft.class_179;
import net.minecraft.class_2378;
import net.minecraft.class_2966;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public final class Launcher {
    private static boolean started;

    private Launcher() {
    }

    /**
     * Starts the game with the mods; {@code --jei} also starts JEI with the mods' plug-ins, and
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
