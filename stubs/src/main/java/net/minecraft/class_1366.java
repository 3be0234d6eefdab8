// Stand-in for Minecraft's MeleeAttackGoal (class_1366): walks to the mob's target and attacks it when in reach.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1314 field_6503;
    private final double speed;
    private final boolean pauseWhenMobIdle;
    private int updateCountdownTicks, cooldown;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        field_6503 = mob; this.speed = speed; this.pauseWhenMobIdle = pauseWhenMobIdle;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    private static boolean untargetable(class_1309 t) { return t instanceof class_1657 p && (p.method_7325() || p.method_7337()); }

    /**
     * Unlike the game, starting needs no path to the target and no 20-tick gap between tries; any
     * live target that is not a spectator or creative player will do.
     */
    @Override
    public boolean method_6264() {
        class_1309 t = field_6503.method_5968();
        return t != null && t.method_5805() && !untargetable(t);
    }

    /**
     * With pauseWhenMobIdle false this stays true for any valid target, whereas the game then also
     * needs navigation not to be idle.
     */
    @Override
    public boolean method_6266() {
        class_1309 t = field_6503.method_5968();
        if (t == null || !t.method_5805() || untargetable(t)) return false;
        return !pauseWhenMobIdle || !field_6503.method_5942().method_6357() || method_6289(t) >= field_6503.method_5858(t);
    }

    @Override
    public void method_6269() {
        field_6503.method_5942().method_6335(field_6503.method_5968(), speed);
        field_6503.method_19540(true);
        updateCountdownTicks = 0;
        cooldown = 0;
    }

    @Override
    public void method_6270() {
        if (untargetable(field_6503.method_5968())) field_6503.method_5980(null);
        field_6503.method_19540(false);
        field_6503.method_5942().method_6340();
    }

    @Override public boolean method_38846() { return true; }

    @Override
    public void method_6268() {
        class_1309 t = field_6503.method_5968();
        if (t == null) return;
        field_6503.method_5988().method_6226(t, 30.0f, 30.0f);
        if (--updateCountdownTicks <= 0) {
            updateCountdownTicks = 4 + field_6503.method_6051().method_43048(7);
            field_6503.method_5942().method_6335(t, speed);
        }
        cooldown = Math.max(cooldown - 1, 0);
        method_28346(t, field_6503.method_5858(t));
    }

    protected void method_28346(class_1309 target, double squaredDistance) {
        if (squaredDistance <= method_6289(target) && cooldown <= 0) {
            cooldown = 20;
            field_6503.method_6104(class_1268.field_5808);
            field_6503.method_6121(target);
        }
    }

    protected double method_6289(class_1309 target) {
        float w = field_6503.method_17681();
        return w * 2.0f * w * 2.0f + target.method_17681();
    }
}
