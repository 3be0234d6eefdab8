// Stand-in for Minecraft's EnchantmentHelper (class_1890): enchantment levels read from a stack's NBT "Enchantments" list.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1890 {
    public static int method_8225(class_1887 enchantment, class_1799 stack) {
        return levels(stack).getOrDefault(enchantment.id, 0);
    }

    static Map<class_2960, Integer> levels(class_1799 stack) {
        Map<class_2960, Integer> out = new LinkedHashMap<>();
        if (stack.method_7960() || stack.method_7969() == null) return out;
        class_2499 list = stack.method_7969().method_10554("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 e = list.method_10602(i);
            // When an id appears twice, put keeps the later level, while Minecraft's level lookup
            // returns the first matching entry.
            out.put(new class_2960(e.method_10558("id")), Math.max(0, Math.min(255, e.method_10550("lvl"))));
        }
        return out;
    }
}
