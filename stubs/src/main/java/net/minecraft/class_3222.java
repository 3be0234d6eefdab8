// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server side of one world; it is moved
// by its client, so the server applies no gravity or velocity to it.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public final class_3225 field_13974 = new class_3225(this);

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, world.method_43126(), world.method_43127(), profile);
        this.server = server;
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }
    private class_2985 advancementTracker;
    public class_2985 method_14236() {
        if (advancementTracker == null) advancementTracker = new class_2985(server.method_3851(), this);
        return advancementTracker;
    }
    @Override public MinecraftServer method_5682() { return server; }
    @Override public void method_6091(class_243 input) { method_18799(class_243.field_1353); }
}
