// Stand-in for Minecraft's server: worlds, players, game rules; runs queued tasks and ticks its worlds with Fabric's tick events.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

public class MinecraftServer implements Executor {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private final class_1928 gameRules = new class_1928();
    private int ticks;

    public MinecraftServer() {
        // Only the overworld exists here, so method_3847 gives null for any other dimension key,
        // unlike Minecraft's server, which also loads the nether and the end.
        worlds.put(class_1937.field_25179, new class_3218(this));
    }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
    public class_1928 method_3767() { return gameRules; }
    private net.minecraft.class_2989 advancementLoader;
    public net.minecraft.class_2989 method_3851() {
        if (advancementLoader == null) advancementLoader = new net.minecraft.class_2989();
        return advancementLoader;
    }

    @Override public void execute(Runnable task) {
        synchronized (tasks) { tasks.add(task); }
    }

    public void method_5383() {
        while (true) {
            Runnable task;
            synchronized (tasks) { task = tasks.poll(); }
            if (task == null) return;
            task.run();
        }
    }

    public void method_3748(BooleanSupplier shouldKeepTicking) {
        // Fabric's START_SERVER_TICK and START_WORLD_TICK events are never fired in this stub.
        ticks++;
        method_5383();
        for (class_3218 world : worlds.values()) {
            world.method_18765(shouldKeepTicking);
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
