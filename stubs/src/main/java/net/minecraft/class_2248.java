// Stand-in for Minecraft's Block (class_2248): a block type with its states.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    private static final List<class_2680> STATE_IDS = new ArrayList<>();
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.build(class_2680::new);
        synchronized (STATE_IDS) { STATE_IDS.addAll(field_10647.method_11662()); }
        method_9590(field_10647.method_11664());
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {}

    protected final void method_9590(class_2680 state) { defaultState = state; }

    public final class_2680 method_9564() { return defaultState; }

    public class_2689<class_2248, class_2680> method_9595() { return field_10647; }

    public static int method_9507(class_2680 state) {
        synchronized (STATE_IDS) { return state == null ? 0 : Math.max(0, STATE_IDS.indexOf(state)); }
    }

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.method_1081(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    @Override public class_1792 method_8389() { return class_1792.method_7867(this); }

    public class_2680 method_9605(class_1750 context) { return method_9564(); }

    public boolean method_9542(class_2680 state) { return field_23155.randomTicks; }

    /**
     * Empty here; Minecraft's version spawns break particles and emits a block-destroy game event.
     */
    public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {}

    public void method_9585(class_1936 world, class_2338 pos, class_2680 state) {}

    /**
     * Empty here, so breaking drops nothing and adds no stat or exhaustion; Minecraft's version
     * does all three.
     */
    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool) {}

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {}

    @Override public String toString() {
        return "Block{" + class_7923.field_41175.method_29113(this).map(k -> k.method_29177().toString())
            .orElse(getClass().getSimpleName()) + "}";
    }
}
