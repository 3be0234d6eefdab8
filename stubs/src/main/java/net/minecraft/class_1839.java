// Stand-in for Minecraft's UseAction (class_1839): how an item is held while used.
package net.minecraft;

/**
 * Only these five use actions exist in this stub; Minecraft's UseAction has more.
 */
public enum class_1839 { field_8952, field_8950, field_8946, field_8953, field_39058 }
