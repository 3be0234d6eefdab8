// Stand-in for Minecraft's ServerWorld (class_3218): the server's world, ticked by the server.
package net.minecraft;

import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager = new class_26();
    private final class_3215 chunkManager = new class_3215();

    public class_3218(MinecraftServer server) { this(server, class_1937.field_25179); }

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    @Override public MinecraftServer method_8503() { return server; }
    @Override public class_3218 method_8410() { return this; }
    @Override public class_1928 method_8450() { return server != null ? server.method_3767() : super.method_8450(); }
    public class_26 method_17983() { return persistentStateManager; }
    public class_3215 method_14178() { return chunkManager; }

    public class_1297 method_14190(UUID uuid) { return entityByUuid(uuid); }

    public Iterable<class_1297> method_27909() { return liveEntities(); }

    public <T extends class_2394> int method_14199(T effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(effect, x, y, z, count, dx, dy, dz, speed));
        // Counts every player, where Minecraft counts only those near enough to receive the
        // particles.
        return method_18456().size();
    }

    /**
     * shouldKeepTicking is ignored here.
     */
    public void method_18765(BooleanSupplier shouldKeepTicking) { tickWorld(); }
}
