// Stand-in for Minecraft's HungerManager (class_1702): the food level and saturation that eating fills.
package net.minecraft;

public class class_1702 {
    /**
     * Food level never falls over time here; Minecraft burns it through exhaustion each tick.
     */
    private int field_7756 = 20;
    private float field_7753 = 5.0F;

    public void method_7585(int food, float saturationModifier) {
        field_7756 = Math.min(food + field_7756, 20);
        field_7753 = Math.min(field_7753 + food * saturationModifier * 2.0F, field_7756);
    }

    public void method_7579(class_1792 item, class_1799 stack) {
        if (item.method_19263()) method_7585(item.method_19264().method_19230(), item.method_19264().method_19231());
    }

    public int method_7586() { return field_7756; }
    public void method_7580(int foodLevel) { field_7756 = foodLevel; }
    public float method_7589() { return field_7753; }
}
