// Stand-in for Minecraft's PathNodeType (class_7): kinds of path nodes.
package net.minecraft;

public enum class_7 {
    field_7, field_12, field_18, field_9, field_3
}
