// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): a player as the client sees it.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    public class_742(class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, world.method_43126(), world.method_43127(), profile);
    }

    /**
     * Always "default"; Minecraft picks by skin or UUID.
     */
    public String method_3121() { return "default"; }
}
