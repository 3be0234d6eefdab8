// Stand-in for Minecraft's Criteria (class_174): the registry of criterion triggers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_174 {
    private static final Map<class_2960, class_179<?>> field_1205 = new LinkedHashMap<>();

    public static <T extends class_179<?>> T method_767(T criterion) {
        if (field_1205.putIfAbsent(criterion.method_794(), criterion) != null)
            throw new IllegalArgumentException("Duplicate criterion id " + criterion.method_794());
        return criterion;
    }

    public static <T extends class_184> class_179<T> method_765(class_2960 id) {
        @SuppressWarnings("unchecked") class_179<T> c = (class_179<T>) field_1205.get(id);
        return c;
    }

    public static Iterable<? extends class_179<?>> method_766() { return field_1205.values(); }
}
