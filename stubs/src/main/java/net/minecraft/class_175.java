// Stand-in for Minecraft's AdvancementCriterion (class_175): one named criterion of an advancement, built by its trigger.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class class_175 {
    private final class_184 conditions;

    public class_175(class_184 conditions) { this.conditions = conditions; }

    public class_184 method_774() { return conditions; }

    public static class_175 method_770(JsonObject obj, class_5257 predicateDeserializer) {
        // A missing trigger key throws NullPointerException here, unlike Minecraft's read, which
        // throws JsonSyntaxException.
        class_2960 id = new class_2960(obj.get("trigger").getAsString());
        class_179<?> criterion = class_174.method_765(id);
        if (criterion == null) throw new JsonSyntaxException("Invalid criterion trigger: " + id);
        JsonObject conditions = obj.has("conditions") ? obj.getAsJsonObject("conditions") : new JsonObject();
        return new class_175(criterion.method_795(conditions, predicateDeserializer));
    }
}
