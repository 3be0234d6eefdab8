// Stand-in for Minecraft's DoubleBlockHalf (class_2756).
package net.minecraft;

/**
 * Unlike Minecraft's, toString here gives the constant name, not the lowercase one.
 */
public enum class_2756 implements class_3542 {
    field_12609("upper"), field_12607("lower");

    private final String name;

    class_2756(String name) { this.name = name; }

    @Override public String method_15434() { return name; }
}
