// Stand-in for Minecraft's EntityNavigation (class_1408): follows a straight path to the target, one node,
// steering the mob's move control toward it each tick (no pathfinding).
package net.minecraft;

import java.util.List;

public abstract class class_1408 {
    protected final class_1308 field_6684;
    protected final class_1937 field_6677;
    protected class_11 field_6681;
    protected double field_6668;
    protected int field_6675;
    protected final class_8 field_6678 = new class_8();
    private float rangeMultiplier = 1.0f;
    private int lastCheckTick;
    private class_243 lastCheckPos = class_243.field_1353;

    public class_1408(class_1308 entity, class_1937 world) { field_6684 = entity; field_6677 = world; }

    /**
     * The distance argument is ignored: the path is one node at the target's block, where the game
     * searches for a route.
     */
    public class_11 method_6352(double x, double y, double z, int distance) {
        if (!method_6358()) return null;
        class_2338 target = class_2338.method_49637(x, y, z);
        return new class_11(List.of(new class_9(target.method_10263(), target.method_10264(), target.method_10260())), target, true);
    }

    public class_11 method_6349(class_1297 entity, int distance) { return method_6352(entity.method_23317(), entity.method_23318(), entity.method_23321(), distance); }

    public boolean method_6337(double x, double y, double z, double speed) { return method_6334(method_6352(x, y, z, 1), speed); }
    public boolean method_6335(class_1297 entity, double speed) { return method_6334(method_6349(entity, 1), speed); }

    public boolean method_6334(class_11 path, double speed) {
        if (path == null) { field_6681 = null; return false; }
        field_6681 = path;
        method_6359();
        if (field_6681.method_38() == 0) return false;
        field_6668 = speed;
        lastCheckTick = field_6675;
        lastCheckPos = method_6347();
        return true;
    }

    public class_11 method_6345() { return field_6681; }
    public boolean method_6357() { return field_6681 == null || field_6681.method_46(); }
    public boolean method_23966() { return !method_6357(); }
    public void method_6340() { field_6681 = null; }
    public void method_6354(boolean canSwim) { field_6678.method_14(canSwim); }
    /**
     * Stored but never read in this stub; in the game it scales the range of path searches.
     */
    public void method_23964(float multiplier) { rangeMultiplier = multiplier; }
    public void method_23965() { rangeMultiplier = 1.0f; }
    protected class_243 method_6347() { return field_6684.method_19538(); }
    protected boolean method_6358() { return true; }
    protected void method_6359() {}
    protected boolean method_48158(class_7 nodeType) { return nodeType != class_7.field_9 && nodeType != class_7.field_3; }

    /**
     * Unlike the game, method_6358 is checked only when a path is built, not on each tick before
     * the path is followed.
     */
    public void method_6360() {
        field_6675++;
        if (method_6357()) return;
        method_6339();
        if (method_6357()) return;
        class_2338 node = field_6681.method_31032();
        field_6684.method_5962().method_6239(node.method_10263() + 0.5, node.method_10264(), node.method_10260() + 0.5, field_6668);
    }

    protected void method_6339() {
        class_243 pos = method_6347();
        float w = field_6684.method_17681();
        float proximity = w > 0.75f ? w / 2.0f : 0.75f - w / 2.0f;
        class_2338 node = field_6681.method_31032();
        double dx = Math.abs(field_6684.method_23317() - (node.method_10263() + 0.5));
        double dy = Math.abs(field_6684.method_23318() - node.method_10264());
        double dz = Math.abs(field_6684.method_23321() - (node.method_10260() + 0.5));
        if (dx < proximity && dz < proximity && dy < 1.0) field_6681.method_44();
        method_6346(pos);
    }

    protected void method_6346(class_243 pos) {
        if (field_6675 - lastCheckTick > 100) {
            float speed = field_6684.method_6029(), f = speed >= 1.0f ? speed : speed * speed, expected = f * 25.0f;
            if (pos.method_1025(lastCheckPos) < expected * expected) method_6340();
            lastCheckTick = field_6675;
            lastCheckPos = pos;
        }
    }
}
