// Stand-in for Minecraft's WanderAroundGoal (class_1379): now and then walks to a random spot within 10 blocks where it can stand.
package net.minecraft;

import java.util.EnumSet;

public class class_1379 extends class_1352 {
    protected final class_1314 field_6566;
    protected double field_6563, field_6562, field_6561;
    protected final double field_6567;
    protected int field_6564;
    protected boolean field_6565;

    public class_1379(class_1314 mob, double speed) { this(mob, speed, 120); }

    public class_1379(class_1314 mob, double speed, int chance) {
        field_6566 = mob; field_6567 = speed; field_6564 = chance;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        // Unlike the game, this skips the passenger and despawn-counter checks before the
        // 1-in-chance roll.
        if (!field_6565 && field_6566.method_6051().method_43048(field_6564) != 0) return false;
        class_243 target = method_6302();
        if (target == null) return false;
        field_6563 = target.field_1352; field_6562 = target.field_1351; field_6561 = target.field_1350;
        field_6565 = false;
        return true;
    }

    /**
     * This stub tries up to 10 random blocks and takes an empty one over a solid one, with no path
     * check, unlike the game's wander search.
     */
    protected class_243 method_6302() {
        class_5819 r = field_6566.method_6051();
        class_1937 w = field_6566.method_37908();
        for (int i = 0; i < 10; i++) {
            class_2338 p = field_6566.method_24515().method_10069(r.method_43048(21) - 10, r.method_43048(15) - 7, r.method_43048(21) - 10);
            if (w.method_8320(p).method_26220(w, p).method_1110() && !w.method_8320(p.method_10074()).method_26220(w, p.method_10074()).method_1110())
                return class_243.method_24955(p);
        }
        return null;
    }

    @Override public boolean method_6266() { return !field_6566.method_5942().method_6357() && !field_6566.method_5782(); }
    @Override public void method_6269() { field_6566.method_5942().method_6337(field_6563, field_6562, field_6561, field_6567); }
    @Override public void method_6270() { field_6566.method_5942().method_6340(); super.method_6270(); }
}
