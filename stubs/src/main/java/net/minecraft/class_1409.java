// Stand-in for Minecraft's MobNavigation (class_1409): navigation for walking mobs; a path ends on the ground below its target.
package net.minecraft;

import java.util.List;

public class class_1409 extends class_1408 {
    public class_1409(class_1308 entity, class_1937 world) { super(entity, world); }

    @Override
    public class_11 method_6352(double x, double y, double z, int distance) {
        if (!method_6358()) return null;
        class_2338 target = class_2338.method_49637(x, y, z), p = target;
        while (p.method_10264() > field_6677.method_31607() && passable(p) && passable(p.method_10074())) p = p.method_10074();
        return new class_11(List.of(new class_9(p.method_10263(), p.method_10264(), p.method_10260())), target, true);
    }

    private boolean passable(class_2338 p) { return field_6677.method_8320(p).method_26220(field_6677, p).method_1110(); }
}
