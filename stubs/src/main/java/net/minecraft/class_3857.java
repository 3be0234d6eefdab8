// Stand-in for Minecraft's ThrownItemEntity (class_3857): a thrown projectile that shows an item.
package net.minecraft;

public abstract class class_3857 extends class_1682 implements class_3856 {
    private static final class_2940<class_1799> field_17082 = class_2945.method_12791(class_3857.class, class_2943.field_13322);

    public class_3857(class_1299<? extends class_3857> type, class_1937 world) { super(type, world); }
    public class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) { super(type, owner, world); }

    protected abstract class_1792 method_16942();

    @Override protected void method_5693() { field_6011.method_12784(field_17082, class_1799.field_8037); }

    /**
     * Always stores a one-item copy; Minecraft stores it only when it is not the plain default
     * item.
     */
    public void method_16940(class_1799 stack) { field_6011.method_12778(field_17082, stack.method_46651(1)); }
    public class_1799 method_16943() { class_1799 item = field_6011.method_12789(field_17082); return item.method_7960() ? new class_1799(method_16942()) : item; }
    @Override public class_1799 method_7495() { return method_16943(); }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        class_1799 item = field_6011.method_12789(field_17082);
        if (!item.method_7960()) nbt.method_10566("Item", item.method_7953(new class_2487()));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        method_16940(nbt.method_10545("Item") ? class_1799.method_7915(nbt.method_10562("Item")) : class_1799.field_8037);
    }
}
