// Stand-in for Minecraft's ThrownEntity (class_1682): a thrown projectile that flies with drag and gravity until it hits.
package net.minecraft;

public abstract class class_1682 extends class_1676 {
    protected class_1682(class_1299<? extends class_1682> type, class_1937 world) { super(type, world); }

    protected class_1682(class_1299<? extends class_1682> type, double x, double y, double z, class_1937 world) {
        this(type, world);
        method_5814(x, y, z);
    }

    protected class_1682(class_1299<? extends class_1682> type, class_1309 owner, class_1937 world) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), world);
        method_7432(owner);
    }

    protected float method_7490() { return 0.03f; }

    @Override
    public void method_5773() {
        super.method_5773();
        class_239 hit = findHit();
        if (hit.method_17783() != class_239.class_240.field_1333 && !method_37908().field_9236) method_7488(hit);
        if (method_31481()) return;
        class_243 v = method_18798();
        method_23327(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        v = v.method_1021(method_5799() ? 0.8 : 0.99);
        if (!method_5740()) v = v.method_1031(0, -method_7490(), 0);
        method_18799(v);
    }
}
