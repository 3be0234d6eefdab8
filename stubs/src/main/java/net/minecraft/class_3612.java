// Stand-in for Minecraft's Fluids (class_3612): the registered fluids.
package net.minecraft;

public final class class_3612 {
    private class_3612() {}

    public static final class_3611 field_15906 = class_2378.method_10226(class_7923.field_41173, "empty", new class_3611());
    public static final class_3611 field_15910 = class_2378.method_10226(class_7923.field_41173, "water", new class_3611());
}
