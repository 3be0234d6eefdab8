// Stand-in for Minecraft's NbtCompound (class_2487): named tags in insertion order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public Set<String> method_10541() { return entries.keySet(); }

    public Object method_10566(String key, class_2487 value) { return entries.put(key, value); }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public boolean method_10545(String key) { return entries.containsKey(key); }
}
