// Stand-in for Minecraft's MoveToTargetPosGoal (class_1367): finds the nearest block position the subclass accepts
// within range, walks there and counts the ticks it tries.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1367 extends class_1352 {
    protected final class_1314 field_6516;
    public final double field_6514;
    protected int field_6518;
    protected int field_6517;
    private int safeWaitingTime;
    protected class_2338 field_6512 = new class_2338(0, 0, 0);
    private boolean reached;
    private final int range, maxYDifference;
    protected int field_6520;

    public class_1367(class_1314 mob, double speed, int range, int maxYDifference) {
        field_6516 = mob; field_6514 = speed; this.range = range; this.maxYDifference = maxYDifference;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18407));
    }

    @Override
    public boolean method_6264() {
        if (field_6518 > 0) { field_6518--; return false; }
        // Minecraft halves this into goal ticks, 100 to 199; this stub keeps 200 to 399.
        field_6518 = 200 + field_6516.method_6051().method_43048(200);
        return method_6292();
    }

    @Override public boolean method_6266() { return field_6517 >= -safeWaitingTime && field_6517 <= 1200 && method_6296(field_6516.method_37908(), field_6512); }

    @Override
    public void method_6269() {
        method_6290();
        field_6517 = 0;
        safeWaitingTime = field_6516.method_6051().method_43048(field_6516.method_6051().method_43048(1200) + 1200) + 1200;
    }

    protected void method_6290() {
        field_6516.method_5942().method_6337(field_6512.method_10263() + 0.5, field_6512.method_10264() + 1, field_6512.method_10260() + 0.5, field_6514);
    }

    public double method_6291() { return 1.0; }
    protected class_2338 method_30953() { return field_6512.method_10084(); }
    @Override public boolean method_38846() { return true; }
    public boolean method_6294() { return field_6517 % 40 == 0; }
    protected boolean method_6295() { return reached; }

    @Override
    public void method_6268() {
        class_2338 p = method_30953();
        if (!p.method_19769(field_6516.method_19538(), method_6291())) {
            reached = false;
            field_6517++;
            if (method_6294()) field_6516.method_5942().method_6337(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5, field_6514);
        } else {
            reached = true;
            field_6517--;
        }
    }

    protected boolean method_6292() {
        class_2338 origin = field_6516.method_24515();
        for (int k = field_6520; k <= maxYDifference; k = k > 0 ? -k : 1 - k)
            for (int l = 0; l < range; l++)
                for (int m = 0; m <= l; m = m > 0 ? -m : 1 - m)
                    for (int n = m < l && m > -l ? l : 0; n <= l; n = n > 0 ? -n : 1 - n) {
                        class_2338 p = origin.method_10069(m, k - 1, n);
                        if (field_6516.method_18407(p) && method_6296(field_6516.method_37908(), p)) {
                            field_6512 = p;
                            return true;
                        }
                    }
        return false;
    }

    protected abstract boolean method_6296(class_4538 world, class_2338 pos);
}
