// Stand-in for Minecraft's PathAwareEntity (class_1314): a mob that prefers some blocks to walk on.
package net.minecraft;

public abstract class class_1314 extends class_1308 {
    protected class_1314(class_1299<? extends class_1314> type, class_1937 world) { super(type, world); }

    public float method_6144(class_2338 pos, class_4538 world) { return 0.0f; }

    @Override public boolean method_5979(class_1936 world, class_3730 reason) { return method_6144(method_24515(), world) >= 0.0f; }
}
