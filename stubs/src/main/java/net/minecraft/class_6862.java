// Stand-in for Minecraft's TagKey (class_6862): members read from data/<ns>/tags/<kind>/<path>.json on the classpath.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) {
    /**
     * Each tag path is read once and kept for the whole process, unlike Minecraft, which reloads
     * tags with its data packs.
     */
    private static final Map<String, Set<class_2960>> LOADED = new ConcurrentHashMap<>();

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    public boolean contains(class_2960 id) { return members(dir(comp_326.method_29177()), comp_327, new HashSet<>()).contains(id); }

    private static String dir(class_2960 registry) {
        return switch (registry.method_12832()) {
            case "block" -> "blocks";
            case "item" -> "items";
            case "entity_type" -> "entity_types";
            case "fluid" -> "fluids";
            case "game_event" -> "game_events";
            default -> registry.method_12832();
        };
    }

    private static Set<class_2960> members(String dir, class_2960 tag, Set<class_2960> visiting) {
        String path = "data/" + tag.method_12836() + "/tags/" + dir + "/" + tag.method_12832() + ".json";
        Set<class_2960> cached = LOADED.get(path);
        if (cached != null) return cached;
        if (!visiting.add(tag)) return Set.of();
        Set<class_2960> out = new HashSet<>();
        try {
            Enumeration<URL> urls = class_6862.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        // Any id is taken without checking that it exists, and an entry's required
                        // flag is ignored, unlike Minecraft, which fails on a missing required
                        // entry.
                        String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (id.startsWith("#")) out.addAll(members(dir, new class_2960(id.substring(1)), visiting));
                        else out.add(new class_2960(id));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read tag " + path, e);
        }
        visiting.remove(tag);
        Set<class_2960> result = Collections.unmodifiableSet(out);
        LOADED.put(path, result);
        return result;
    }
}
