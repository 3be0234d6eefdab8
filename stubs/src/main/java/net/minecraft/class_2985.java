// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): a player's progress; it registers the unearned criteria with their triggers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2985 {
    private final Map<class_161, class_167> progress = new LinkedHashMap<>();
    private final Map<String, class_179.class_180<?>> containers = new LinkedHashMap<>();

    public class_2985(class_2989 loader, class_3222 owner) {
        // No saved progress is read, unlike Minecraft, so every criterion of every loaded
        // advancement starts tracked.
        for (class_161 advancement : loader.method_12893()) {
            class_167 p = new class_167();
            p.method_727(advancement.method_682(), advancement.method_680());
            progress.put(advancement, p);
            advancement.method_682().forEach((name, c) -> track(advancement, name, c, true));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void track(class_161 advancement, String name, class_175 criterion, boolean begin) {
        class_184 conditions = criterion.method_774();
        class_179 trigger = class_174.method_765(conditions.method_806());
        if (trigger == null) return;
        class_179.class_180 container = containers.computeIfAbsent(advancement.method_688() + "/" + name,
            k -> new class_179.class_180<>(conditions, advancement, name));
        if (begin) trigger.method_792(this, container); else trigger.method_793(this, container);
    }

    /**
     * Unlike Minecraft, a grant gives no rewards, no announcement and no client update.
     */
    public boolean method_12878(class_161 advancement, String criterionName) {
        class_167 p = progress.get(advancement);
        if (p == null || !p.method_743(criterionName)) return false;
        track(advancement, criterionName, advancement.method_682().get(criterionName), false);
        return true;
    }

    public class_167 method_12882(class_161 advancement) {
        return progress.computeIfAbsent(advancement, a -> {
            class_167 p = new class_167();
            p.method_727(a.method_682(), a.method_680());
            return p;
        });
    }
}
