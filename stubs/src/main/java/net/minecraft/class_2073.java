// Stand-in for Minecraft's ItemPredicate (class_2073): matches a stack by its items and count.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Matches stacks by item and count only; unlike Minecraft's ItemPredicate, it ignores any tag,
 * nbt, durability, enchantment or potion keys in the JSON.
 */
public class class_2073 {
    public static final class_2073 field_9640 = new class_2073(null, null, null);
    private final Set<class_1792> items;
    private final Integer min;
    private final Integer max;

    private class_2073(Set<class_1792> items, Integer min, Integer max) {
        this.items = items;
        this.min = min;
        this.max = max;
    }

    public boolean method_8970(class_1799 stack) {
        if (this == field_9640) return true;
        if (items != null && !items.contains(stack.method_7909())) return false;
        int count = stack.method_7947();
        return (min == null || count >= min) && (max == null || count <= max);
    }

    public static class_2073 method_8969(JsonElement json) {
        if (json == null || json.isJsonNull()) return field_9640;
        JsonObject o = json.getAsJsonObject();
        Set<class_1792> items = null;
        if (o.has("items")) {
            items = new LinkedHashSet<>();
            for (JsonElement e : o.getAsJsonArray("items")) {
                class_2960 id = new class_2960(e.getAsString());
                if (!class_7923.field_41178.method_10250(id)) throw new JsonSyntaxException("Unknown item id '" + id + "'");
                items.add(class_7923.field_41178.method_10223(id));
            }
        }
        Integer min = null, max = null;
        JsonElement c = o.get("count");
        if (c != null && c.isJsonPrimitive()) min = max = c.getAsInt();
        else if (c != null && c.isJsonObject()) {
            if (c.getAsJsonObject().has("min")) min = c.getAsJsonObject().get("min").getAsInt();
            if (c.getAsJsonObject().has("max")) max = c.getAsJsonObject().get("max").getAsInt();
        }
        return items == null && min == null && max == null ? field_9640 : new class_2073(items, min, max);
    }

    public JsonElement method_8971() {
        if (this == field_9640) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        if (items != null) {
            JsonArray a = new JsonArray();
            items.forEach(i -> a.add(class_7923.field_41178.method_10221(i).toString()));
            o.add("items", a);
        }
        if (min != null || max != null) {
            // Count is always written as an object here, while Minecraft writes a single number
            // when min equals max.
            JsonObject c = new JsonObject();
            if (min != null) c.addProperty("min", min);
            if (max != null) c.addProperty("max", max);
            o.add("count", c);
        }
        return o;
    }
}
