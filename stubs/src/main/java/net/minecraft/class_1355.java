// Stand-in for Minecraft's GoalSelector (class_1355): each tick stops goals that should not continue, starts
// those that can start when their controls are free or held by a lower-priority goal, and ticks the running ones.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class class_1355 {
    private static final class_4135 REPLACEABLE = new class_4135(Integer.MAX_VALUE, new class_1352() {
        @Override public boolean method_6264() { return false; }
    });
    private final Map<class_1352.class_4134, class_4135> goalsByControl = new EnumMap<>(class_1352.class_4134.class);
    private final Set<class_4135> goals = new LinkedHashSet<>();

    public void method_6277(int priority, class_1352 goal) { goals.add(new class_4135(priority, goal)); }

    public Stream<class_4135> method_19048() { return goals.stream().filter(class_4135::method_19056); }

    public void method_6275() {
        for (class_4135 g : goals)
            if (g.method_19056() && !g.method_6266()) g.method_6270();
        goalsByControl.values().removeIf(g -> !g.method_19056());
        for (class_4135 g : goals) {
            if (g.method_19056()) continue;
            boolean free = true;
            for (class_1352.class_4134 c : g.method_6271())
                if (!goalsByControl.getOrDefault(c, REPLACEABLE).method_19055(g)) { free = false; break; }
            if (!free || !g.method_6264()) continue;
            for (class_1352.class_4134 c : g.method_6271()) {
                class_4135 old = goalsByControl.get(c);
                if (old != null) old.method_6270();
                goalsByControl.put(c, g);
            }
            g.method_6269();
        }
        for (class_4135 g : goals) if (g.method_19056()) g.method_6268();
    }
}
