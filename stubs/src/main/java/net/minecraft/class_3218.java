// Stand-in for Minecraft's ServerWorld (class_3218).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager = new class_26();

    public class_3218(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer method_8503() { return server; }

    public class_26 method_17983() { return persistentStateManager; }
}
