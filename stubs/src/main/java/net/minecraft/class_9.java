// Stand-in for Minecraft's PathNode (class_9): one block position on a path, with its node type.
package net.minecraft;

public class class_9 {
    public final int field_40, field_39, field_38;
    public class_7 field_41 = class_7.field_12;

    public class_9(int x, int y, int z) { field_40 = x; field_39 = y; field_38 = z; }

    public class_2338 method_22879() { return new class_2338(field_40, field_39, field_38); }
}
