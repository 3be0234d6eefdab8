// Stand-in for Minecraft's Registry (class_2378): an id map of one kind of game object.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517();
    class_2960 method_10221(T value);
    T method_10223(class_2960 id);
    Set<class_2960> method_10235();
    Optional<class_5321<T>> method_29113(T value);
    class_6880<T> method_47983(T value);
    int method_10206(T value);
    T method_10200(int rawId);

    default boolean method_10250(class_2960 id) { return method_10235().contains(id); }

    /**
     * Works only on class_2370 registries; Minecraft's version accepts any mutable registry.
     */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((class_2370<V>) registry).add(id, value);
        return value;
    }

    static <T> T method_10226(class_2378<? super T> registry, String id, T value) {
        return method_10230(registry, new class_2960(id), value);
    }
}
