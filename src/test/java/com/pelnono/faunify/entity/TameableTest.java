/*
 * Checks the taming rules shared by the mod's tameable animals in a CreatureWorld with a 20-block
 * floor and an owner player. A non-food item does not tame an animal. Clicking it repeatedly with
 * its own food tames it, makes the clicker its owner and leaves it with no collar. Only the
 * owner's dye then sets the collar. Other tests cover a click that toggles sitting before the pet
 * follows its owner, and a pet stored as a shoulder entry that returns as the same tamed animal
 * once its owner is hurt.
 */
package com.pelnono.faunify.entity;

import static com.pelnono.faunify.entity.CreatureWorld.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.pelnono.faunify.registry.FaunifyEntities;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

class TameableTest {
    /**
     * These are instance fields, and JUnit makes a new instance for each test method, so every
     * test gets its own world and owner.
     */
    private final CreatureWorld game = new CreatureWorld().floor("minecraft:grass_block", 20);
    private final class_3222 owner = game.player("owner", 0.5, -3.5);

    /** Feeds the wild pet its food until it is tamed; returns how many were fed. */
    private int tame(FaunifyTameableEntity pet, class_1799 food) {
        // The cap of 40 clicks ends the loop for an animal that never tames instead of hanging.
        // The count lets callers check food use: a pet tamed on the third click returns 3 and
        // leaves 61 of 64.
        int fed = 0;
        while (!pet.method_6181() && fed < 40) {
            game.click(owner, pet, food);
            fed++;
        }
        return fed;
    }

    @Test
    void eachIsTamedWithItsFoodAndItsOwnersDyeColoursTheCollar() {
        Map<class_1299<? extends FaunifyTameableEntity>, String> foods = new LinkedHashMap<>();
        foods.put(FaunifyEntities.WEASEL, "minecraft:chicken");
        foods.put(FaunifyEntities.FENNEC, "minecraft:rabbit");
        foods.put(FaunifyEntities.CHINCHILLA, "minecraft:wheat");
        foods.put(FaunifyEntities.HEDGEHOG, "faunify:insect_flesh");
        foods.put(FaunifyEntities.RINGTAIL, "minecraft:sweet_berries");
        class_3222 stranger = game.player("stranger", 0.5, 3.5);
        // x rises by 3 before each hatch, so the pets stand at -5, -2, 1, 4 and 7, one per entry,
        // in the insertion order the LinkedHashMap keeps.
        int x = -8;
        for (var entry : foods.entrySet()) {
            FaunifyTameableEntity pet = game.hatch(owner, entry.getKey(), x += 3, 0);
            class_1799 stick = stack("minecraft:stick", 1);
            // A stick is not food, so the click must neither tame the pet nor take the stick.
            game.click(owner, pet, stick);
            assertFalse(pet.method_6181());
            assertEquals(1, stick.method_7947());

            class_1799 food = stack(entry.getValue(), 64);
            int fed = tame(pet, food);
            assertTrue(pet.method_6181(), entry.getKey() + " fed " + fed);
            // Exactly one food item is used per click, including the taming click.
            assertEquals(64 - fed, food.method_7947());
            assertTrue(pet.method_6171(owner));
            assertTrue(pet.method_24345());
            assertFalse(pet.hasCollar());

            // The stranger's red dye must leave the pet without a collar. The owner's blue dye
            // must set the collar and use up the one-item stack.
            game.click(stranger, pet, stack("minecraft:red_dye", 1));
            assertFalse(pet.hasCollar());
            class_1799 dye = stack("minecraft:blue_dye", 1);
            game.click(owner, pet, dye);
            assertTrue(pet.hasCollar());
            assertEquals(class_1767.field_7966, pet.getCollarColor());
            assertTrue(dye.method_7960());
        }
    }

    @Test
    void theOwnersClickTogglesSittingAndAStandingPetFollows() {
        WeaselEntity weasel = game.hatch(owner, FaunifyEntities.WEASEL, 0, 0);
        tame(weasel, stack("minecraft:chicken", 64));
        // This moves the owner about 11 blocks from the weasel at the origin. After 60 ticks the
        // pet must still be seated and over 10 blocks away, since 100 is that distance squared.
        owner.method_5808(0.5, 64, 11.5, 0, 0);
        game.tick(60);
        assertTrue(weasel.method_6172());
        assertTrue(weasel.method_5858(owner) > 100);

        // An empty-handed click from the owner stands the pet up. It then has at most 80 ticks to
        // come within 3 blocks (distance squared under 9), and the loop stops as soon as it does.
        game.click(owner, weasel, class_1799.field_8037);
        assertFalse(weasel.method_24345());
        boolean reached = false;
        for (int t = 0; t < 80 && !reached; t++) {
            game.tick(1);
            reached = weasel.method_5858(owner) < 9;
        }
        assertFalse(weasel.method_6172());
        assertTrue(reached, "distance² " + weasel.method_5858(owner));
    }

    @Test
    void aShoulderPetDroppedOffComesBackAsTheSameTamedAnimal() {
        ChinchillaEntity chinchilla = game.hatch(owner, FaunifyEntities.CHINCHILLA, 0, 0);
        tame(chinchilla, stack("minecraft:wheat", 64));
        game.click(owner, chinchilla, stack("minecraft:lime_dye", 1));
        // The pet is written into a compound and given to the owner, who must accept it. Only then
        // is the world copy removed, and 25 ticks pass before the owner is hit.
        class_2487 nbt = new class_2487();
        chinchilla.method_5662(nbt);
        assertTrue(owner.method_7298(nbt));
        chinchilla.method_31472();
        game.tick(25);

        // A 1.0 hit on the owner must bring the pet back under its old UUID. It must still be
        // owned, keep the colour set by the lime dye, and leave the owner's stored entry empty.
        owner.method_5643(game.world.method_48963().method_48830(), 1.0F);
        class_1297 back = game.world.method_14190(chinchilla.method_5667());
        ChinchillaEntity pet = assertInstanceOf(ChinchillaEntity.class, back);
        assertTrue(pet.method_6181());
        assertTrue(pet.method_6171(owner));
        assertEquals(class_1767.field_7961, pet.getCollarColor());
        assertTrue(owner.method_7356().method_33133());
    }
}
