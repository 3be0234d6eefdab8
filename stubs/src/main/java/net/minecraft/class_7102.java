// Stand-in for Minecraft's FrogEntity (class_7102): an animal tempted by, and bred with, its temptation ingredient.
package net.minecraft;

public class class_7102 extends class_1429 {
    public static class_1856 field_37448;

    static {
        field_37448 = class_1856.method_8091(class_1802.field_8777);
    }

    public class_7102(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }

    /**
     * Minecraft's frog is tempted through its brain, not a goal.
     */
    @Override protected void method_5959() { field_6201.method_6277(3, new class_1391(this, 1.0, field_37448, false)); }

    @Override public boolean method_6481(class_1799 stack) { return field_37448.test(stack); }

    @Override
    @SuppressWarnings("unchecked")
    public class_1296 method_5613(class_3218 world, class_1296 entity) { return (class_1296) method_5864().method_5883(world); }
}
