/*
 * Advancement criterion triggered with a repaired item stack, passing when the condition's item
 * predicate accepts that stack. Only the item is checked; no entity is involved.
 */
package com.pelnono.faunify.advancement;

import com.google.gson.JsonObject;

import net.minecraft.class_1799;
import net.minecraft.class_184;
import net.minecraft.class_195;
import net.minecraft.class_2073;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5257;
import net.minecraft.class_5258;
import net.minecraft.class_5267;

public class ElytraRepairTrigger extends class_4558<ElytraRepairTrigger.Conditions> {
    static final class_2960 ID = new class_2960("faunify", "repair_elytra");

    @Override
    public class_2960 method_794() {
        return ID;
    }

    @Override
    protected Conditions method_27854(JsonObject obj, class_5258 playerPredicate, class_5257 predicateDeserializer) {
        class_2073 item = class_2073.method_8969(obj.get("item"));
        return new Conditions(playerPredicate, item);
    }

    /**
     * The player only selects which conditions get evaluated; matches sees just the stack.
     */
    public void trigger(class_3222 player, class_1799 repairedItem) {
        this.method_22510(player, conditions -> conditions.matches(repairedItem));
    }

    public class_184 method_795(JsonObject object, class_5257 predicateDeserializer) {
        return super.method_27853(object, predicateDeserializer);
    }

    public static class Conditions extends class_195 {
        private final class_2073 item;

        public Conditions(class_5258 player, class_2073 item) {
            super(ElytraRepairTrigger.ID, player);
            this.item = item;
        }

        /**
         * Accepts any player and any item, so it passes on every trigger call.
         */
        public static Conditions repairedElytra() {
            return new Conditions(class_5258.field_24388, class_2073.field_9640);
        }

        public boolean matches(class_1799 repairedItem) {
            return this.item.method_8970(repairedItem);
        }

        @Override
        public JsonObject method_807(class_5267 predicateSerializer) {
            JsonObject json = super.method_807(predicateSerializer);
            // The item is always written, unlike the optional entity key of the other criteria
            // here.
            json.add("item", item.method_8971());
            return json;
        }
    }
}
