// Stand-in for Minecraft's World (class_1937).
package net.minecraft;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 =
        class_5321.method_29179(class_5321.method_29180(new class_2960("dimension")), new class_2960("overworld"));
}
