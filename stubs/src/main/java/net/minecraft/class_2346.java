// Stand-in for Minecraft's FallingBlock (class_2346): falls to the first solid block below (no falling entity).
package net.minecraft;

public class class_2346 extends class_2248 {
    public class_2346(class_4970.class_2251 settings) { super(settings); }

    /**
     * Only placement schedules the fall; unlike Minecraft, removing the block below later does
     * not.
     */
    @Override public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        world.method_39279(pos, this, method_26154());
    }

    protected int method_26154() { return 2; }

    public static boolean method_10128(class_2680 state) { return state.method_26215() || state.method_45474(); }

    @Override public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        class_2338 target = pos;
        while (target.method_10264() > world.method_31607() && method_10128(world.method_8320(target.method_10074()))) target = target.method_10074();
        if (target.equals(pos)) return;
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        world.method_8652(target, state, 3);
    }
}
