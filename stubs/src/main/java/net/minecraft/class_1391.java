// Stand-in for Minecraft's TemptGoal (class_1391): follows the nearest player within 10 blocks holding the food.
package net.minecraft;

import java.util.EnumSet;

public class class_1391 extends class_1352 {
    protected final class_1314 field_6616;
    private final double speed;
    private final class_1856 food;
    protected class_1657 field_6617;
    private int cooldown;

    /**
     * canBeScared is ignored here; in the game it ends the goal when the nearby tempting player
     * moves or turns sharply.
     */
    public class_1391(class_1314 mob, double speed, class_1856 food, boolean canBeScared) {
        field_6616 = mob; this.speed = speed; this.food = food;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    private boolean isTemptedBy(class_1309 e) { return food.test(e.method_6047()) || food.test(e.method_6079()); }

    @Override
    public boolean method_6264() {
        if (cooldown > 0) { cooldown--; return false; }
        field_6617 = null;
        double best = 100.0;
        for (class_1657 p : field_6616.method_37908().method_18456()) {
            double d = p.method_5858(field_6616);
            if (!p.method_7325() && p.method_5805() && d < best && isTemptedBy(p)) { best = d; field_6617 = p; }
        }
        return field_6617 != null;
    }

    @Override public boolean method_6266() { return method_6264(); }

    @Override
    public void method_6270() {
        field_6617 = null;
        field_6616.method_5942().method_6340();
        cooldown = 100;
    }

    @Override
    public void method_6268() {
        field_6616.method_5988().method_6226(field_6617, 30.0f, 30.0f);
        if (field_6616.method_5858(field_6617) < 6.25) field_6616.method_5942().method_6340();
        else field_6616.method_5942().method_6335(field_6617, speed);
    }
}
