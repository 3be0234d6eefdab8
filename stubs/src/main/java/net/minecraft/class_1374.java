// Stand-in for Minecraft's EscapeDangerGoal (class_1374): runs to a random nearby spot after being hurt or while burning.
package net.minecraft;

import java.util.EnumSet;

public class class_1374 extends class_1352 {
    protected final class_1314 field_6549;
    protected final double field_6548;
    protected double field_6550, field_6547, field_6546;
    protected boolean field_36271;

    public class_1374(class_1314 mob, double speed) {
        field_6549 = mob; field_6548 = speed;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    protected boolean method_40059() { return field_6549.method_6065() != null || field_6549.method_5809(); }

    /**
     * Unlike the game, this picks an unchecked random offset of up to 5 blocks across and 4
     * vertically, and never heads for water while burning.
     */
    @Override
    public boolean method_6264() {
        if (!method_40059()) return false;
        class_5819 r = field_6549.method_6051();
        field_6550 = field_6549.method_23317() + r.method_43048(11) - 5;
        field_6547 = field_6549.method_23318() + r.method_43048(9) - 4;
        field_6546 = field_6549.method_23321() + r.method_43048(11) - 5;
        return true;
    }

    @Override public void method_6269() { field_6549.method_5942().method_6337(field_6550, field_6547, field_6546, field_6548); field_36271 = true; }
    @Override public void method_6270() { field_36271 = false; }
    @Override public boolean method_6266() { return !field_6549.method_5942().method_6357(); }
}
