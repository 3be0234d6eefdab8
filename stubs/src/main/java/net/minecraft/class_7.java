// Stand-in for Minecraft's PathNodeType (class_7): kinds of path nodes with their default penalties.
package net.minecraft;

public enum class_7 {
    field_22(-1.0f), field_7(0.0f), field_12(0.0f), field_18(8.0f), field_9(8.0f), field_3(16.0f);

    private final float defaultPenalty;

    class_7(float defaultPenalty) { this.defaultPenalty = defaultPenalty; }

    public float method_11() { return defaultPenalty; }
}
