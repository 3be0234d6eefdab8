// Stand-in for Minecraft's Formatting (class_124): text colours and styles.
package net.minecraft;

public enum class_124 {
    field_1080('7'), field_1063('8'), field_1056('o');

    private final char code;

    class_124(char code) { this.code = code; }

    @Override public String toString() { return "\u00a7" + code; }
}
