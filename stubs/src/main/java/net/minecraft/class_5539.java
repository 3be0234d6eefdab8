// Stand-in for Minecraft's HeightLimitView (class_5539): the world's bottom and top.
package net.minecraft;

public interface class_5539 {
    int method_31607();
    int method_31600();
}
