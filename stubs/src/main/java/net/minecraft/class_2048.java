// Stand-in for Minecraft's EntityPredicate (class_2048): matches an entity by its type or entity type tag.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.List;

public class class_2048 {
    public static final class_2048 field_9599 = new class_2048(null, null);
    private final class_1299<?> type;
    private final class_6862<class_1299<?>> tag;

    private class_2048(class_1299<?> type, class_6862<class_1299<?>> tag) {
        this.type = type;
        this.tag = tag;
    }

    public boolean method_8909(class_3218 world, class_243 pos, class_1297 entity) {
        if (this == field_9599) return true;
        if (entity == null) return false;
        if (type != null && entity.method_5864() != type) return false;
        return tag == null || entity.method_5864().method_20210(tag);
    }

    /**
     * Reads only the type key, so other predicate keys that Minecraft parses, such as location,
     * effects, nbt or flags, are ignored here.
     */
    public static class_2048 method_8913(JsonElement json) {
        if (json == null || json.isJsonNull()) return field_9599;
        JsonObject o = json.getAsJsonObject();
        if (!o.has("type")) return field_9599;
        String t = o.get("type").getAsString();
        if (t.startsWith("#"))
            return new class_2048(null, class_6862.method_40092(class_7923.field_41177.method_30517(), new class_2960(t.substring(1))));
        class_2960 id = new class_2960(t);
        if (!class_7923.field_41177.method_10250(id)) throw new JsonSyntaxException("Unknown entity type '" + id + "'");
        return new class_2048(class_7923.field_41177.method_10223(id), null);
    }

    public JsonElement method_8912() {
        if (this == field_9599) return JsonNull.INSTANCE;
        JsonObject o = new JsonObject();
        if (type != null) o.addProperty("type", class_7923.field_41177.method_10221(type).toString());
        if (tag != null) o.addProperty("type", "#" + tag.comp_327());
        return o;
    }

    public static class_47 method_27802(class_3222 player, class_1297 entity) {
        return new class_47(player.method_51469(), entity, player.method_19538());
    }

    public static class_5258 method_51704(class_2048 predicate) {
        return predicate == field_9599 ? class_5258.field_24388 : new class_5258(List.of(predicate));
    }

    public static class_5258 method_51705(JsonObject obj, String key, class_5257 predicateDeserializer) {
        JsonElement e = obj.get(key);
        if (e == null || e.isJsonNull()) return class_5258.field_24388;
        if (!e.isJsonArray()) return method_51704(method_8913(e));
        List<class_2048> list = new ArrayList<>();
        for (JsonElement c : e.getAsJsonArray()) {
            JsonObject condition = c.getAsJsonObject();
            String kind = condition.get("condition").getAsString();
            // Only entity_properties conditions are accepted, while Minecraft loads any loot
            // condition in this array through the predicate deserializer.
            if (!kind.equals("minecraft:entity_properties") && !kind.equals("entity_properties"))
                throw new JsonSyntaxException("Unsupported loot condition " + kind + " in " + predicateDeserializer.method_27795());
            class_2048 p = method_8913(condition.get("predicate"));
            if (p != field_9599) list.add(p);
        }
        return list.isEmpty() ? class_5258.field_24388 : new class_5258(list);
    }

    public static class class_2049 {
        private class_1299<?> type;
        private class_6862<class_1299<?>> tag;

        public class_2048 method_8920() { return type == null && tag == null ? field_9599 : new class_2048(type, tag); }
    }
}
