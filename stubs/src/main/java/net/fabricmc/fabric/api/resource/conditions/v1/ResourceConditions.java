// Stand-in for Fabric API's ResourceConditions: keeps the registered conditions and tests a
// resource's "fabric:load_conditions" against them.
package net.fabricmc.fabric.api.resource.conditions.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.class_2960;

public final class ResourceConditions {
    private static final Map<class_2960, Predicate<JsonObject>> CONDITIONS = new LinkedHashMap<>();

    private ResourceConditions() {
    }

    public static void register(class_2960 id, Predicate<JsonObject> condition) {
        if (CONDITIONS.putIfAbsent(id, condition) != null) {
            throw new IllegalArgumentException("Duplicate resource condition registered: " + id);
        }
    }

    public static int count() {
        return CONDITIONS.size();
    }

    public static Predicate<JsonObject> get(class_2960 id) {
        return CONDITIONS.get(id);
    }

    /** True when every condition in the object's "fabric:load_conditions" array passes. */
    public static boolean objectMatchesConditions(JsonObject object) {
        if (!object.has("fabric:load_conditions")) return true;
        for (JsonElement element : object.getAsJsonArray("fabric:load_conditions")) {
            JsonObject condition = element.getAsJsonObject();
            Predicate<JsonObject> test = CONDITIONS.get(new class_2960(condition.get("condition").getAsString()));
            // An unregistered condition id just fails here, whereas Fabric API throws a
            // JsonParseException for an unknown condition.
            if (test == null || !test.test(condition)) return false;
        }
        return true;
    }
}
