// Stand-in for Minecraft's Advancement (class_161): an id, its named criteria and which of them are required.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_161 {
    private final class_2960 id;
    private final Map<String, class_175> criteria;
    private final String[][] requirements;

    public class_161(class_2960 id, Map<String, class_175> criteria, String[][] requirements) {
        this.id = id;
        this.criteria = criteria;
        this.requirements = requirements;
    }

    public class_2960 method_688() { return id; }
    public Map<String, class_175> method_682() { return criteria; }
    public String[][] method_680() { return requirements; }

    static class_161 fromJson(class_2960 id, JsonObject json) {
        class_5257 deserializer = new class_5257(id);
        Map<String, class_175> criteria = new LinkedHashMap<>();
        json.getAsJsonObject("criteria").entrySet()
            .forEach(e -> criteria.put(e.getKey(), class_175.method_770(e.getValue().getAsJsonObject(), deserializer)));
        String[][] requirements;
        // Groups are not checked against the criteria here; Minecraft rejects an advancement whose
        // requirements name an unknown criterion or leave one unused.
        if (json.has("requirements")) {
            JsonArray groups = json.getAsJsonArray("requirements");
            requirements = new String[groups.size()][];
            for (int i = 0; i < groups.size(); i++)
                requirements[i] = groups.get(i).getAsJsonArray().asList().stream().map(e -> e.getAsString()).toArray(String[]::new);
        } else requirements = criteria.keySet().stream().map(k -> new String[]{k}).toArray(String[][]::new);
        return new class_161(id, criteria, requirements);
    }

    @Override public String toString() { return id.toString(); }
}
