// Stand-in for Minecraft's BlockEntity (class_2586): data kept at a block position, saved to NBT.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 field_11867;
    protected class_1937 field_11863;
    private class_2680 cachedState;
    protected boolean field_11865;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> method_11017() { return type; }
    public class_2338 method_11016() { return field_11867; }
    public void method_31662(class_1937 world) { field_11863 = world; }
    public class_2680 method_11010() { return cachedState; }
    public void method_31664(class_2680 state) { cachedState = state; }
    public boolean method_11015() { return field_11865; }
    public void method_11012() { field_11865 = true; }
    public void method_10996() { field_11865 = false; }

    public void method_11014(class_2487 nbt) {}
    protected void method_11007(class_2487 nbt) {}

    /**
     * Here this only re-reads the cached state; Minecraft marks the position dirty in the world
     * and updates comparators instead.
     */
    public void method_5431() {
        if (field_11863 != null) cachedState = field_11863.method_8320(field_11867);
    }

    public class_2487 method_16887() { return new class_2487(); }

    public class_2596<class_2602> method_38235() { return null; }
}
