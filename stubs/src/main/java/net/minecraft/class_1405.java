// Stand-in for Minecraft's TrackTargetGoal (class_1405): keeps the mob's target while it stays alive and in follow range.
package net.minecraft;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;
    protected final boolean field_6658;
    protected class_1309 field_6664;

    public class_1405(class_1308 mob, boolean checkVisibility) { field_6660 = mob; field_6658 = checkVisibility; }

    protected double method_6326() {
        class_1324 i = field_6660.method_5996(class_5134.field_23717);
        return i == null ? 16.0 : i.method_6194();
    }

    /**
     * Unlike the game, there is no team or line-of-sight check here, since field_6658 is never
     * read.
     */
    @Override
    public boolean method_6266() {
        class_1309 t = field_6660.method_5968();
        if (t == null) t = field_6664;
        if (t == null || !t.method_5805() || t instanceof class_1657 p && (p.method_7325() || p.method_7337())) return false;
        double r = method_6326();
        if (field_6660.method_5858(t) > r * r) return false;
        field_6660.method_5980(t);
        return true;
    }

    @Override public void method_6269() {}

    @Override
    public void method_6270() {
        field_6660.method_5980(null);
        field_6664 = null;
    }
}
