// Stand-in for Minecraft's StatusEffect (class_1291): a registered effect kind with its colour.
package net.minecraft;

public class class_1291 {
    private final int color;
    class_1320 modifiedAttribute;
    double multiplierPerLevel;

    public class_1291(int color) { this.color = color; }

    class_1291 withMultiplier(class_1320 attribute, double perLevel) { modifiedAttribute = attribute; multiplierPerLevel = perLevel; return this; }

    public int method_5556() { return color; }
    public String method_5567() { class_2960 id = class_7923.field_41174.method_10221(this); return "effect." + id.method_12836() + "." + id.method_12832(); }
    @Override public String toString() { return "StatusEffect[" + class_7923.field_41174.method_10221(this) + "]"; }
}
