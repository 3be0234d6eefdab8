// Stand-in for Minecraft's PersistentStateManager (class_26): per world, save() keeps dirty states as NBT in memory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loadedStates = new HashMap<>();
    private final Map<String, class_2487> saved;

    public class_26() { this(new HashMap<>()); }

    public class_26(Map<String, class_2487> saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> reader, Supplier<T> supplier, String id) {
        return (T) loadedStates.computeIfAbsent(id, k -> {
            class_2487 nbt = saved.get(k);
            return nbt != null ? reader.apply(nbt.method_10562("data").method_10553()) : supplier.get();
        });
    }

    public void method_125() {
        loadedStates.forEach((id, state) -> {
            if (!state.method_79()) return;
            class_2487 root = new class_2487();
            root.method_10566("data", state.method_75(new class_2487()));
            saved.put(id, root);
            state.method_78(false);
        });
    }

    public Map<String, class_2487> savedData() { return saved; }
}
