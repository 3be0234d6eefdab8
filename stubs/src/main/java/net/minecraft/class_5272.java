// Stand-in for Minecraft's ModelPredicateProviderRegistry (class_5272): model predicates recorded per item and id.
package net.minecraft;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_1800>> ITEM_SPECIFIC = new IdentityHashMap<>();

    public static void method_27879(class_1792 item, class_2960 id, class_6395 provider) {
        ITEM_SPECIFIC.computeIfAbsent(item, k -> new HashMap<>()).put(id, provider);
    }

    /**
     * Minecraft checks its global predicates before item-specific ones; this stub looks only at
     * predicates registered for the item.
     */
    public static class_1800 method_27878(class_1792 item, class_2960 id) {
        Map<class_2960, class_1800> map = ITEM_SPECIFIC.get(item);
        return map == null ? null : map.get(id);
    }
}
