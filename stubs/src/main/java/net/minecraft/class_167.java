// Stand-in for Minecraft's AdvancementProgress (class_167): which criteria of an advancement a player has obtained.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class class_167 {
    private final Set<String> all = new LinkedHashSet<>();
    /**
     * Only names are kept; Minecraft also records when each criterion was obtained.
     */
    private final Set<String> obtained = new LinkedHashSet<>();
    private String[][] requirements = new String[0][];

    public void method_727(Map<String, class_175> criteria, String[][] requirements) {
        all.clear();
        all.addAll(criteria.keySet());
        obtained.retainAll(all);
        this.requirements = requirements;
    }

    public boolean method_743(String name) { return all.contains(name) && obtained.add(name); }

    public boolean method_740() {
        if (requirements.length == 0) return false;
        for (String[] group : requirements) {
            boolean any = false;
            for (String name : group) any |= obtained.contains(name);
            if (!any) return false;
        }
        return true;
    }
}
