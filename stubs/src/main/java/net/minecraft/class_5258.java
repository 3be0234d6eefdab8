// Stand-in for Minecraft's LootContextPredicate (class_5258): conditions on a loot context, here entity-property checks.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

public class class_5258 {
    public static final class_5258 field_24388 = new class_5258(List.of());
    private final List<class_2048> conditions;

    class_5258(List<class_2048> conditions) { this.conditions = conditions; }

    public boolean method_27806(class_47 context) {
        for (class_2048 p : conditions) if (!p.method_8909(context.method_299(), context.origin, context.thisEntity)) return false;
        return true;
    }

    public JsonElement method_27804(class_5267 predicateSerializer) {
        JsonArray out = new JsonArray();
        for (class_2048 p : conditions) {
            JsonObject c = new JsonObject();
            c.addProperty("condition", "minecraft:entity_properties");
            c.addProperty("entity", "this");
            c.add("predicate", p.method_8912());
            out.add(c);
        }
        return out;
    }
}
