// Stand-in for Minecraft's CropBlock (class_2302): a crop that ages from 0 to 7.
package net.minecraft;

public class class_2302 extends class_2248 implements class_2256 {
    public static final class_2758 field_10835 = class_2741.field_12550;

    public class_2302(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664().method_11657(method_9824(), 0));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_10835); }

    protected class_2758 method_9824() { return field_10835; }
    public int method_9827() { return 7; }
    public int method_9829(class_2680 state) { return state.method_11654(method_9824()); }
    public class_2680 method_9828(int age) { return method_9564().method_11657(method_9824(), age); }
    public final boolean method_9825(class_2680 state) { return method_9829(state) >= method_9827(); }

    @Override public boolean method_9542(class_2680 state) { return !method_9825(state); }

    /**
     * Uses a fixed 1 in 25 chance per random tick; Minecraft also requires light level 9 or more
     * and scales the chance by farmland moisture.
     */
    @Override public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (method_9829(state) < method_9827() && random.method_43048(25) == 0) world.method_8652(pos, method_9828(method_9829(state) + 1), 2);
    }

    public void method_9826(class_1937 world, class_2338 pos, class_2680 state) {
        int age = Math.min(method_9827(), method_9829(state) + class_3532.method_15395(world.method_8409(), 2, 5));
        world.method_8652(pos, method_9828(age), 2);
    }

    @Override public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state, boolean isClient) { return !method_9825(state); }
    @Override public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) { return true; }
    @Override public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) { method_9826(world, pos, state); }
}
