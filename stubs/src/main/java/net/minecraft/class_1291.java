// Stand-in for Minecraft's StatusEffect (class_1291): a registered effect kind with its colour.
package net.minecraft;

public class class_1291 {
    class_1320 modifiedAttribute;
    double multiplierPerLevel;

    /**
     * The colour is ignored here, unlike Minecraft.
     */
    public class_1291(int color) {}

    class_1291 withMultiplier(class_1320 attribute, double perLevel) { modifiedAttribute = attribute; multiplierPerLevel = perLevel; return this; }

    @Override public String toString() { return "StatusEffect[" + class_7923.field_41174.method_10221(this) + "]"; }
}
