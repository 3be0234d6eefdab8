/*
 * Advancement criterion fired when a caught entity is stored, testing an optional entity predicate
 * against the stored entity and an item predicate against the item used. BugCatcherBlock calls
 * trigger with a throwaway entity rebuilt from the net's stored tag and with the net stack, so the
 * predicates see the saved entity data rather than a live entity in the world.
 */
package com.pelnono.faunify.advancement;

import com.google.gson.JsonObject;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_184;
import net.minecraft.class_195;
import net.minecraft.class_2048;
import net.minecraft.class_2073;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5257;
import net.minecraft.class_5258;
import net.minecraft.class_5267;

public class StoreBugTrigger extends class_4558<StoreBugTrigger.Conditions> {
    static final class_2960 ID = new class_2960("faunify", "store_bug");

    @Override
    public class_2960 method_794() {
        return ID;
    }

    @Override
    protected Conditions method_27854(JsonObject obj, class_5258 playerPredicate, class_5257 predicateDeserializer) {
        class_5258 entity = class_2048.method_51705(obj, "entity", predicateDeserializer);
        class_2073 item = class_2073.method_8969(obj.get("item"));
        return new Conditions(playerPredicate, entity, item);
    }

    
    public void trigger(class_3222 player, class_1297 storedEntity, class_1799 usedItem) {
        this.method_22510(player, conditions -> conditions.matches(player, storedEntity, usedItem));
    }

    
    public class_184 method_795(JsonObject object, class_5257 predicateDeserializer) {
        return super.method_27853(object, predicateDeserializer);
    }

    public static class Conditions extends class_195 {
        private final class_5258 entity;
        private final class_2073 item;

        public Conditions(class_5258 player, class_5258 entity, class_2073 item) {
            super(StoreBugTrigger.ID, player);
            this.entity = entity;
            this.item = item;
        }

        public static Conditions storedBug() {
            return new Conditions(class_5258.field_24388, class_5258.field_24388, class_2073.field_9640);
        }

        /**
         * Turns an entity predicate builder into a loot-context predicate; player and item keep
         * their match-anything defaults.
         */
        public static Conditions storedBug(class_2048.class_2049 entity) {
            return new Conditions(class_5258.field_24388, class_2048.method_51704(entity.method_8920()), class_2073.field_9640);
        }

        public boolean matches(class_3222 player, class_1297 entity, class_1799 item) {
            // A set entity predicate must accept the stored entity in a loot context with the
            // player, and only then is the item checked, so both must pass. Example: with a
            // predicate for one entity type, storing a different type returns false before the
            // item is looked at.
            if (this.entity != class_5258.field_24388 && !this.entity.method_27806(class_2048.method_27802(player, entity))) {
                return false;
            }
            return this.item.method_8970(item);
        }

        
        @Override
        public JsonObject method_807(class_5267 predicateSerializer) {
            JsonObject json = super.method_807(predicateSerializer);
            if (entity != class_5258.field_24388) {
                json.add("entity", entity.method_27804(predicateSerializer));
            }
            json.add("item", item.method_8971());
            
            return json;
        }
    }
}
