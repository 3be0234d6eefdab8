// Stand-in for Minecraft's StateManager (class_2689): every combination of an owner's property values.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final List<class_2769<?>> properties;
    private final List<S> states = new ArrayList<>();

    class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        // Properties keep their added order; Minecraft sorts them by name, changing state order.
        this.properties = List.copyOf(properties);
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> p : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> c : combos)
                for (Comparable<?> v : p.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> table = new HashMap<>();
        for (Map<class_2769<?>, Comparable<?>> c : combos) {
            S s = factory.apply(owner, c);
            states.add(s);
            table.put(c, s);
        }
        for (S s : states) s.siblings = table;
    }

    public List<S> method_11662() { return states; }
    public S method_11664() { return states.get(0); }

    // Stand-in for StateManager.Builder (class_2689$class_2690): collects the properties of an owner.
    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) { this.owner = owner; }

        /**
         * Only duplicate names throw here; Minecraft also rejects names outside a-z, 0-9 and _ and
         * properties with under two values.
         */
        public class_2690<O, S> method_11667(class_2769<?>... ps) {
            for (class_2769<?> p : ps) {
                for (class_2769<?> q : properties)
                    if (q.method_11899().equals(p.method_11899())) throw new IllegalArgumentException("Duplicate property " + p.method_11899());
                properties.add(p);
            }
            return this;
        }

        class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
