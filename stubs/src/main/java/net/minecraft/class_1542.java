// Stand-in for Minecraft's ItemEntity (class_1542): an item stack lying in the world; it falls, and despawns after 6000 ticks.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int itemAge, pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        method_36456(field_5974.method_43057() * 360.0f);
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
        this.stack = stack;
    }

    @Override protected void method_5693() {}

    public class_1799 method_6983() { return stack; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (stack.method_7960()) { method_31472(); return; }
        // A delay of 32767 counts down too; in Minecraft it never does, so that item stays
        // unpickable.
        if (pickupDelay > 0) pickupDelay--;
        class_243 v = method_18798();
        if (!method_5740()) v = v.method_1031(0, -0.04, 0);
        method_5784(class_1313.field_6308, v);
        method_18799(method_24828() ? new class_243(v.field_1352 * 0.588, 0, v.field_1350 * 0.588) : v.method_1021(0.98));
        // Age -32768 is not special here; Minecraft never ages such an item.
        if (!method_37908().field_9236 && ++itemAge >= 6000) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Age", itemAge);
        nbt.method_10569("PickupDelay", pickupDelay);
        if (!stack.method_7960()) nbt.method_10566("Item", stack.method_7953(new class_2487()));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        itemAge = nbt.method_10550("Age");
        pickupDelay = nbt.method_10550("PickupDelay");
        stack = class_1799.method_7915(nbt.method_10562("Item"));
        if (stack.method_7960()) method_31472();
    }
}
