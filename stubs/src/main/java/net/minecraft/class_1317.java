// Stand-in for Minecraft's SpawnRestriction (class_1317): where and when each entity type may spawn naturally.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1317 {
    private static final Map<class_1299<?>, Entry> field_6313 = new HashMap<>();

    /**
     * Location and heightmap arguments are dropped in this stub and only the predicate is kept,
     * unlike Minecraft, which stores and exposes both.
     */
    private record Entry(class_4306<?> predicate) {}

    public static <T extends class_1308> void method_20637(class_1299<T> type, class_1319 location, class_2902.class_2903 heightmap, class_4306<T> predicate) {
        if (field_6313.put(type, new Entry(predicate)) != null) throw new IllegalStateException("Duplicate registration for type " + class_1299.method_5890(type));
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_1297> boolean method_20638(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) {
        Entry e = field_6313.get(type);
        return e == null || ((class_4306<T>) e.predicate).test(type, world, reason, pos, random);
    }

    public enum class_1319 { field_6317, field_6318, field_19350 }

    @FunctionalInterface
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random);
    }
}
