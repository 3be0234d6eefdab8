// Stand-in for Minecraft's DamageSources (class_8109): makes damage sources of the game's damage types.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8109 {
    private static final Map<class_5321<class_8110>, class_6880<class_8110>> TYPES = new HashMap<>();

    public class_8109(class_1937 world) {}

    private static class_6880<class_8110> entry(class_5321<class_8110> key) {
        synchronized (TYPES) {
            // Any key gets an entry here, with the key's path as its message id, while Minecraft
            // looks keys up in the damage type registry, where a message id can differ from the
            // path (player_attack's is player).
            return TYPES.computeIfAbsent(key, k -> new class_6880.class_6883<>(k, new class_8110(k.method_29177().method_12832())));
        }
    }

    public class_1282 method_48795(class_5321<class_8110> key) { return new class_1282(entry(key)); }
    public class_1282 method_48796(class_5321<class_8110> key, class_1297 attacker) { return new class_1282(entry(key), attacker); }
    public class_1282 method_48797(class_5321<class_8110> key, class_1297 source, class_1297 attacker) { return new class_1282(entry(key), source, attacker); }

    public class_1282 method_48824() { return method_48795(class_8111.field_42342); }
    public class_1282 method_48827() { return method_48795(class_8111.field_42345); }
    public class_1282 method_48830() { return method_48795(class_8111.field_42348); }
    public class_1282 method_48812(class_1309 attacker) { return method_48796(class_8111.field_42360, attacker); }
    public class_1282 method_48802(class_1657 attacker) { return method_48796(class_8111.field_42320, attacker); }
    public class_1282 method_48811(class_1297 source, class_1297 attacker) { return method_48797(class_8111.field_42328, source, attacker); }
    public class_1282 method_48803(class_1665 source, class_1297 attacker) { return method_48797(class_8111.field_42321, source, attacker); }
}
