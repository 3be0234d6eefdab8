// Stand-in for Minecraft's Biome (class_1959): whether it rains there.
package net.minecraft;

public class class_1959 {
    private final boolean precipitation;

    public class_1959(boolean precipitation) { this.precipitation = precipitation; }

    public boolean method_48163() { return precipitation; }
}
