// Stand-in for Minecraft's AbstractCriterion (class_4558): keeps each player's tracked conditions and grants those a trigger matches.
package net.minecraft;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public abstract class class_4558<T extends class_195> implements class_179<T> {
    private final Map<class_2985, Set<class_179.class_180<T>>> field_20735 = new HashMap<>();

    @Override public final void method_792(class_2985 tracker, class_179.class_180<T> conditions) {
        field_20735.computeIfAbsent(tracker, t -> new LinkedHashSet<>()).add(conditions);
    }

    @Override public final void method_793(class_2985 tracker, class_179.class_180<T> conditions) {
        Set<class_179.class_180<T>> set = field_20735.get(tracker);
        if (set != null && set.remove(conditions) && set.isEmpty()) field_20735.remove(tracker);
    }

    @Override public final void method_791(class_2985 tracker) { field_20735.remove(tracker); }

    protected abstract T method_27854(JsonObject obj, class_5258 playerPredicate, class_5257 predicateDeserializer);

    public T method_27853(JsonObject obj, class_5257 predicateDeserializer) {
        class_5258 player = class_2048.method_51705(obj, "player", predicateDeserializer);
        return method_27854(obj, player, predicateDeserializer);
    }

    @Override public class_184 method_795(JsonObject obj, class_5257 predicateDeserializer) { return method_27853(obj, predicateDeserializer); }

    protected void method_22510(class_3222 player, Predicate<T> predicate) {
        class_2985 tracker = player.method_14236();
        Set<class_179.class_180<T>> set = field_20735.get(tracker);
        if (set == null || set.isEmpty()) return;
        class_47 context = class_2048.method_27802(player, player);
        List<class_179.class_180<T>> matched = new ArrayList<>();
        for (class_179.class_180<T> c : set)
            if (c.method_797().method_27790().method_27806(context) && predicate.test(c.method_797())) matched.add(c);
        matched.forEach(c -> c.method_796(tracker));
    }
}
