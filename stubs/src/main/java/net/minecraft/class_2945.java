// Stand-in for Minecraft's DataTracker (class_2945): an entity's keyed store of tracked values.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class class_2945 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final class_1297 trackedEntity;
    private final Map<class_2940<?>, Object> entries = new HashMap<>();
    private final Map<class_2940<?>, Object> initial = new HashMap<>();
    private final Set<class_2940<?>> dirty = new LinkedHashSet<>();

    public class_2945(class_1297 trackedEntity) { this.trackedEntity = trackedEntity; }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        // One counter serves all classes and entityClass is ignored; Minecraft numbers ids per
        // entity class hierarchy.
        return new class_2940<>(NEXT_ID.getAndIncrement(), handler);
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        if (entries.containsKey(key)) throw new IllegalArgumentException("Duplicate id value for " + key);
        entries.put(key, value);
        initial.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!entries.containsKey(key)) throw new IllegalArgumentException("Unknown data " + key + " for " + trackedEntity.getClass().getName());
        return (T) entries.get(key);
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        // Unlike Minecraft, the tracked entity is not told of the change.
        if (!Objects.equals(method_12789(key), value)) dirty.add(key);
        entries.put(key, value);
    }

    /** The entries set since the last call (null when none), as sent to clients each tick. */
    public List<class_7834<?>> method_12781() {
        if (dirty.isEmpty()) return null;
        List<class_7834<?>> out = new ArrayList<>();
        for (class_2940<?> key : dirty) out.add(class_7834.of(key, entries.get(key)));
        dirty.clear();
        return out;
    }

    /** The entries that differ from their starting values, as sent when a client first sees the entity. */
    public List<class_7834<?>> method_46357() {
        // Gives an empty list when nothing changed, where Minecraft gives null.
        List<class_7834<?>> out = new ArrayList<>();
        for (class_2940<?> key : entries.keySet())
            if (!Objects.equals(entries.get(key), initial.get(key))) out.add(class_7834.of(key, entries.get(key)));
        return out;
    }

    public void method_12779(List<class_7834<?>> updates) {
        for (class_7834<?> update : updates)
            for (class_2940<?> key : entries.keySet())
                if (key.method_12713() == update.id()) entries.put(key, update.value());
    }

    public record class_7834<T>(int id, class_2941<T> handler, T value) {
        @SuppressWarnings("unchecked")
        static <T> class_7834<T> of(class_2940<T> key, Object value) {
            return new class_7834<>(key.method_12713(), key.method_12712(), key.method_12712().method_12714((T) value));
        }
    }
}
