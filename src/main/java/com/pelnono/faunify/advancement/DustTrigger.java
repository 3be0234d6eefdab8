/*
 * Advancement criterion that a caller triggers with a hit entity; its conditions hold one optional
 * entity predicate, tested against that entity together with the player.
 */
package com.pelnono.faunify.advancement;

import com.google.gson.JsonObject;

import net.minecraft.class_1297;
import net.minecraft.class_184;
import net.minecraft.class_195;
import net.minecraft.class_2048;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5257;
import net.minecraft.class_5258;
import net.minecraft.class_5267;

public class DustTrigger extends class_4558<DustTrigger.Conditions> {
    static final class_2960 ID = new class_2960("faunify", "hit_dust");

    @Override
    public class_2960 method_794() {
        return ID;
    }

    @Override
    protected Conditions method_27854(JsonObject obj, class_5258 playerPredicate, class_5257 predicateDeserializer) {
        class_5258 entity = class_2048.method_51705(obj, "entity", predicateDeserializer);
        return new Conditions(playerPredicate, entity);
    }

    /**
     * Each condition registered for this player is tested through matches, and those that pass are
     * granted.
     */
    public void trigger(class_3222 player, class_1297 hitEntity) {
        this.method_22510(player, conditions -> conditions.matches(player, hitEntity));
    }

    public class_184 method_795(JsonObject object, class_5257 predicateDeserializer) {
        return super.method_27853(object, predicateDeserializer);
    }

    public static class Conditions extends class_195 {
        private final class_5258 entity;

        public Conditions(class_5258 player, class_5258 entity) {
            super(DustTrigger.ID, player);
            this.entity = entity;
        }

        /**
         * Accepts any player and any hit entity.
         */
        public static Conditions hitAnyEntity() {
            return new Conditions(class_5258.field_24388, class_5258.field_24388);
        }

        /**
         * An unset predicate, the field_24388 sentinel, lets every hit pass; a set one is tested
         * on a loot context of the player and the hit entity.
         */
        public boolean matches(class_3222 player, class_1297 hitEntity) {
            if (entity != class_5258.field_24388) {
                return entity.method_27806(class_2048.method_27802(player, hitEntity));
            }
            return true;
        }

        @Override
        public JsonObject method_807(class_5267 predicateSerializer) {
            JsonObject json = super.method_807(predicateSerializer);
            // Written only for a set predicate, mirroring the skip in matches.
            if (entity != class_5258.field_24388) {
                json.add("entity", entity.method_27804(predicateSerializer));
            }
            return json;
        }
    }
}
