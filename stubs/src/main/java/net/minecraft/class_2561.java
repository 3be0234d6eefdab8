// Stand-in for Minecraft's Text (class_2561): literal or translatable chat text; JSON read by its Serializer.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface class_2561 {
    String getString();

    static class_5250 method_43473() { return new class_5250("", null, new Object[0]); }
    static class_5250 method_43470(String text) { return new class_5250(text, null, new Object[0]); }
    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0]); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }

    class class_2562 {
        public static class_5250 method_10877(String json) { return json == null ? null : read(JsonParser.parseString(json)); }

        private static class_5250 read(JsonElement json) {
            if (json.isJsonPrimitive()) return method_43470(json.getAsString());
            if (json.isJsonArray()) {
                class_5250 out = method_43473();
                json.getAsJsonArray().forEach(e -> out.siblings.add(read(e)));
                return out;
            }
            // Only text, translate, with and extra are read; style keys and the other content
            // kinds Minecraft's serializer reads are ignored.
            JsonObject o = json.getAsJsonObject();
            class_5250 out;
            if (o.has("translate")) {
                Object[] args = o.has("with") ? o.getAsJsonArray("with").asList().stream().map(class_2562::read).toArray() : new Object[0];
                out = method_43469(o.get("translate").getAsString(), args);
            } else out = method_43470(o.has("text") ? o.get("text").getAsString() : "");
            if (o.has("extra")) o.getAsJsonArray("extra").forEach(e -> out.siblings.add(read(e)));
            return out;
        }
    }
}
