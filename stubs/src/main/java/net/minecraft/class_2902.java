// Stand-in for Minecraft's Heightmap (class_2902): only its types, named by spawn rules.
package net.minecraft;

public class class_2902 {
    // Stand-in for Heightmap.Type (class_2902$class_2903).
    public enum class_2903 { field_13202, field_13200, field_13203 }
}
