/*
 * Advancement criterion that records, per player, each beetle variant caught with a matching item,
 * and passes only once every variant has been recorded. trigger hands each condition registered
 * for the player to matches, which both writes the caught variant into the saved
 * BeetleTrackingState and answers the test. The JSON form carries only an item predicate next to
 * the usual player predicate.
 */
package com.pelnono.faunify.advancement;

import com.google.gson.JsonObject;
import com.pelnono.faunify.entity.BeetleEntity;
import com.pelnono.faunify.util.BeetleTrackingState;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_184;
import net.minecraft.class_195;
import net.minecraft.class_2073;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5257;
import net.minecraft.class_5258;
import net.minecraft.class_5267;

public class CatchAllBeetlesTrigger extends class_4558<CatchAllBeetlesTrigger.Conditions> {
    /**
     * Conditions passes this identifier to its superclass, so serialized conditions name the same
     * criterion that method_794 reports.
     */
    static final class_2960 ID = new class_2960("faunify", "catch_all_beetles");

    @Override
    public class_2960 method_794() {
        return ID;
    }

    @Override
    protected Conditions method_27854(JsonObject obj, class_5258 playerPredicate, class_5257 predicateDeserializer) {
        class_2073 item = class_2073.method_8969(obj.get("item"));
        return new Conditions(playerPredicate, item);
    }

    public void trigger(class_3222 player, class_1297 caughtEntity, class_1799 usedItem) {
        this.method_22510(player, conditions -> conditions.matches(player, caughtEntity, usedItem));
    }

    public class_184 method_795(JsonObject object, class_5257 predicateDeserializer) {
        return super.method_27853(object, predicateDeserializer);
    }

    public static class Conditions extends class_195 {
        private final class_2073 item;

        public Conditions(class_5258 player, class_2073 item) {
            super(CatchAllBeetlesTrigger.ID, player);
            this.item = item;
        }

        public static Conditions caughtAllBeetleVariants() {
            return new Conditions(class_5258.field_24388, class_2073.field_9640);
        }

        /**
         * The item is checked first, so a catch with a non-matching item records nothing. The
         * variant's string name is stored as a true flag and the state is marked dirty so it gets
         * saved; then every Variant is looked up, and a key never written reads as false. Example
         * with three variants: catching the first returns false, and only after the other two have
         * each been caught at least once does a catch return true. Any entity that is not a
         * BeetleEntity returns false and records nothing.
         */
        public boolean matches(class_3222 player, class_1297 entity, class_1799 item) {
            if (!this.item.method_8970(item)) {
                return false;
            }

            if (entity instanceof BeetleEntity beetle) {
                BeetleTrackingState state = BeetleTrackingState.getServerState(player.method_5682());
                class_2487 beetleData = state.getPlayerData(player.method_5667());
                
                String key = beetle.getVariant().method_15434();
                beetleData.method_10556(key, true);
                state.method_80();
                
                for (BeetleEntity.Variant variant : BeetleEntity.Variant.values()) {
                    if (!beetleData.method_10577(variant.method_15434())) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public JsonObject method_807(class_5267 predicateSerializer) {
            JsonObject json = super.method_807(predicateSerializer);
            json.add("item", item.method_8971());
            return json;
        }
    }
}
