// Stand-in for Minecraft's State (class_2688): an owner with one value per property; with() returns the sibling state.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O field_24739;
    private final Map<class_2769<?>, Comparable<?>> entries;
    Map<Map<class_2769<?>, Comparable<?>>, S> siblings = Map.of();

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.field_24739 = owner;
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    public <T extends Comparable<T>> boolean method_28498(class_2769<T> p) { return entries.containsKey(p); }

    public <T extends Comparable<T>> T method_11654(class_2769<T> p) {
        Comparable<?> v = entries.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + field_24739);
        return p.method_11902().cast(v);
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> p, V value) {
        if (!entries.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + field_24739);
        Map<class_2769<?>, Comparable<?>> key = new LinkedHashMap<>(entries);
        key.put(p, value);
        S s = siblings.get(key);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + field_24739);
        return s;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(field_24739));
        if (!entries.isEmpty()) {
            sb.append('[');
            // Values print with their own toString, not the property's method_11901 name as
            // Minecraft does, so an enum value shows its constant name.
            entries.forEach((k, v) -> sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append(k.method_11899()).append('=').append(v));
            sb.append(']');
        }
        return sb.toString();
    }
}
