// Stand-in for Minecraft's PersistentStateManager (class_26): the world's persistent states, kept in memory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loadedStates = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> reader, Supplier<T> supplier, String id) {
        // reader is ignored; Minecraft loads saved state with it.
        return (T) loadedStates.computeIfAbsent(id, k -> supplier.get());
    }
}
