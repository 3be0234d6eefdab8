// Stand-in for Minecraft's Properties (class_2741): the shared block-state properties.
package net.minecraft;

public final class class_2741 {
    private class_2741() {}

    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    public static final class_2746 field_12544 = class_2746.method_11825("has_record");
    public static final class_2753 field_12481 = class_2753.method_11845("facing",
        class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);
    public static final class_2754<class_2756> field_12533 = class_2754.method_11850("half", class_2756.class);
    public static final class_2758 field_12497 = class_2758.method_11867("age", 0, 3);
    public static final class_2758 field_12550 = class_2758.method_11867("age", 0, 7);
    public static final class_2758 field_17586 = class_2758.method_11867("level", 0, 8);
}
