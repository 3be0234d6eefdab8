// Stand-in for Minecraft's SpawnReason (class_3730): why an entity was spawned.
package net.minecraft;

public enum class_3730 {
    /**
     * Only five constants; Minecraft's SpawnReason has more.
     */
    field_16459, field_16466, field_16468, field_16465, field_16473
}
