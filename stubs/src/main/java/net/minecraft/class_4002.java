// Stand-in for Minecraft's SpriteProvider (class_4002): a particle type's sprites (no textures are loaded here).
package net.minecraft;

public interface class_4002 {
}
