// Stand-in for Minecraft's DefaultAttributeRegistry (class_5135): attribute defaults per entity type, read when a living entity is created.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5135 {
    public static final Map<class_1299<? extends class_1309>, class_5132> field_23730 = new HashMap<>();

    public static class_5132 method_26873(class_1299<? extends class_1309> type) {
        class_5132 c = field_23730.get(type);
        // Builds a new player container per call; the game shares one.
        return c != null ? c : type == class_1299.field_6097 ? class_1657.method_26956().method_26866() : null;
    }
}
