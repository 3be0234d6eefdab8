// Stand-in for the game's launcher with Fabric Loader: reads each fabric.mod.json and calls the
// entrypoints the way Fabric does (main, then client). The mixins are already applied by MixinAgent.
package net.fabricmc.loader.impl.launch;

import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.fabricmc.loader.api.FabricLoader;

public final class Launcher {
    private static boolean started;

    private Launcher() {
    }

    public static void main(String[] args) {
        start();
        System.out.println("Registered: " + ResourceConditions.count() + " resource conditions");
    }

    /** Loads every mod once per process, as the game does at start-up. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        runEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        runEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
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
