// Stand-in for Minecraft's AbstractCriterionConditions (class_195): conditions with a criterion id and a player predicate.
package net.minecraft;

import com.google.gson.JsonObject;

public abstract class class_195 implements class_184 {
    private final class_2960 field_1270;
    private final class_5258 field_24381;

    public class_195(class_2960 id, class_5258 playerPredicate) {
        this.field_1270 = id;
        this.field_24381 = playerPredicate;
    }

    @Override public class_2960 method_806() { return field_1270; }

    public class_5258 method_27790() { return field_24381; }

    @Override public JsonObject method_807(class_5267 predicateSerializer) {
        JsonObject json = new JsonObject();
        if (field_24381 != class_5258.field_24388) json.add("player", field_24381.method_27804(predicateSerializer));
        return json;
    }
}
