// Stand-in for Minecraft's EntityAttributeInstance (class_1324): one attribute's base value on an entity.
package net.minecraft;

public class class_1324 {
    private final class_1320 type;
    private double baseValue;
    final java.util.Map<Object, Double> multipliers = new java.util.HashMap<>();

    public class_1324(class_1320 type, double baseValue) { this.type = type; this.baseValue = baseValue; }

    public class_1320 method_6198() { return type; }
    public double method_6201() { return baseValue; }
    public void method_6192(double value) { this.baseValue = value; }
    /**
     * Only multipliers that scale the running total are modelled here; Minecraft also has additive
     * and base-scaling modifier operations.
     */
    public double method_6194() {
        double v = baseValue;
        for (double m : multipliers.values()) v *= 1.0 + m;
        return type.method_6165(v);
    }
}
