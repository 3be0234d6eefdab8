// Stand-in for Minecraft's SimpleRegistry (class_2370): ids, values and raw ids in registration order.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2370<T> implements class_7922<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final List<T> byRawId = new ArrayList<>();

    public class_2370(class_5321<? extends class_2378<T>> key, class_2960 defaultId) { this.key = key; this.defaultId = defaultId; }

    /**
     * Accepts entries at any time; Minecraft's registry rejects additions once it is frozen.
     */
    synchronized void add(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.method_29177());
        if (ids.containsKey(value)) throw new IllegalStateException("Object registered twice: " + value + " as " + id);
        byId.put(id, value);
        ids.put(value, id);
        byRawId.add(value);
    }

    @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }
    @Override public class_2960 method_10137() { return defaultId; }

    @Override public class_2960 method_10221(T value) {
        class_2960 id = ids.get(value);
        return id != null ? id : defaultId;
    }

    @Override public T method_10223(class_2960 id) {
        T v = id == null ? null : byId.get(id);
        return v != null || defaultId == null ? v : byId.get(defaultId);
    }

    @Override public Set<class_2960> method_10235() { return Collections.unmodifiableSet(byId.keySet()); }

    @SuppressWarnings("unchecked")
    @Override public Optional<class_5321<T>> method_29113(T value) {
        class_2960 id = ids.get(value);
        return id == null ? Optional.empty() : Optional.of(class_5321.method_29179((class_5321<class_2378<T>>) key, id));
    }

    @Override public class_6880<T> method_47983(T value) {
        return method_29113(value).<class_6880<T>>map(k -> new class_6880.class_6883<>(k, value)).orElse(class_6880.method_40223(value));
    }

    @Override public int method_10206(T value) { return byRawId.indexOf(value); }
    /**
     * Gives null out of range even when a default id is set, where Minecraft's defaulted registry
     * returns the default entry.
     */
    @Override public T method_10200(int rawId) { return rawId >= 0 && rawId < byRawId.size() ? byRawId.get(rawId) : null; }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableList(byRawId).iterator(); }

    @Override public String toString() { return "Registry[" + key.method_29177() + " (" + byId.size() + ")]"; }
}
