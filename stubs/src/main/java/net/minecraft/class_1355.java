// Stand-in for Minecraft's GoalSelector (class_1355): each tick stops goals that should not continue, starts
// those that can start when their controls are free or held by a lower-priority goal, and ticks the running ones.
package net.minecraft;

import java.util.EnumMap;
import java.util.EnumSet;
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
    private final EnumSet<class_1352.class_4134> disabledControls = EnumSet.noneOf(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) { goals.add(new class_4135(priority, goal)); }

    public void method_6280(class_1352 goal) {
        goals.stream().filter(g -> g.method_19058() == goal).filter(class_4135::method_19056).forEach(class_4135::method_6270);
        goals.removeIf(g -> g.method_19058() == goal);
    }

    public Stream<class_4135> method_19048() { return goals.stream().filter(class_4135::method_19056); }
    public Set<class_4135> method_35115() { return goals; }

    private boolean usesDisabled(class_4135 goal) {
        for (class_1352.class_4134 c : goal.method_6271()) if (disabledControls.contains(c)) return true;
        return false;
    }

    public void method_6275() {
        for (class_4135 g : goals)
            if (g.method_19056() && (usesDisabled(g) || !g.method_6266())) g.method_6270();
        goalsByControl.values().removeIf(g -> !g.method_19056());
        for (class_4135 g : goals) {
            if (g.method_19056() || usesDisabled(g)) continue;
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

    public void method_6274(class_1352.class_4134 control) { disabledControls.add(control); }
    public void method_6273(class_1352.class_4134 control) { disabledControls.remove(control); }
    public void method_6276(class_1352.class_4134 control, boolean enabled) { if (enabled) method_6273(control); else method_6274(control); }
}
