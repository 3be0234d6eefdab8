// Stand-in for Minecraft's ActiveTargetGoal (class_1400): now and then targets the nearest living entity of a class.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1405 {
    protected final Class<T> field_6643;
    protected final int field_6641;
    private final Predicate<class_1309> predicate;
    protected class_1309 field_6644;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) { this(mob, targetClass, 10, checkVisibility, false, null); }

    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility, boolean checkCanNavigate, Predicate<class_1309> predicate) {
        super(mob, checkVisibility);
        field_6643 = targetClass; field_6641 = reciprocalChance; this.predicate = predicate;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        if (field_6641 > 0 && field_6660.method_6051().method_43048(field_6641) != 0) return false;
        method_18415();
        return field_6644 != null;
    }

    /**
     * checkVisibility and checkCanNavigate are ignored here, the latter dropped in the
     * constructor; the game's search applies line-of-sight and reachability checks when they are
     * set.
     */
    protected void method_18415() {
        double r = method_6326();
        class_238 box = field_6660.method_5829().method_1009(r, 4.0, r);
        field_6644 = null;
        double best = Double.MAX_VALUE;
        for (T e : field_6660.method_37908().method_8390(field_6643, box, e -> e != field_6660 && e.method_5805() && (predicate == null || predicate.test(e)))) {
            if (e instanceof class_1657 p && (p.method_7325() || p.method_7337())) continue;
            double d = e.method_5858(field_6660);
            if (d < best) { best = d; field_6644 = e; }
        }
    }

    @Override
    public void method_6269() {
        field_6660.method_5980(field_6644);
        super.method_6269();
    }
}
