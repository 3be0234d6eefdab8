// Stand-in for Minecraft's LocalDifficulty (class_1266): how hard the game is at a place.
package net.minecraft;

public class class_1266 {
    /**
     * The value is ignored in this stub, unlike Minecraft.
     */
    public class_1266(float localDifficulty) {}
}
