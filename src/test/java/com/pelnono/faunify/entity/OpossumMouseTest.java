/*
 * Checks that a pair of each of two animal types breeds when fed the listed food. Each pass builds
 * a fresh CreatureWorld and hatches two animals of the type. It feeds them a stick as a control,
 * then the real food, and counts the animals of that type after each round.
 */
package com.pelnono.faunify.entity;

import static com.pelnono.faunify.entity.CreatureWorld.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.pelnono.faunify.registry.FaunifyEntities;

import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_238;
import net.minecraft.class_3222;

class OpossumMouseTest {
    @Test
    void aFedPairOfEachBreeds() {
        // Map.of gives no iteration order, so each pass builds its own world and no check depends
        // on which type runs first.
        Map<class_1299<? extends class_1296>, String> foods = Map.of(
                FaunifyEntities.OPOSSUM, "minecraft:apple", FaunifyEntities.MOUSE, "minecraft:wheat_seeds");
        for (var entry : foods.entrySet()) {
            class_1299<? extends class_1296> type = entry.getKey();
            CreatureWorld game = new CreatureWorld().floor("minecraft:grass_block", 20);
            class_3222 player = game.player("player", 0.5, -3.5);
            class_1297 first = game.hatch(player, type, 0, 0);
            class_1297 second = game.hatch(player, type, 1, 0);
            // The stick round is the control: after 20 steps there must still be only the two
            // parents.
            game.click(player, first, stack("minecraft:stick", 1));
            game.click(player, second, stack("minecraft:stick", 1));
            game.tick(20);
            assertEquals(2, babiesAndParents(game, type).size());

            // After the listed food and 200 steps there must be three of the type, and exactly one
            // of them for which method_6109 is true.
            game.click(player, first, stack(entry.getValue(), 1));
            game.click(player, second, stack(entry.getValue(), 1));
            game.tick(200);
            List<class_1296> all = babiesAndParents(game, type);
            assertEquals(3, all.size(), type.toString());
            assertEquals(1, all.stream().filter(class_1296::method_6109).count());
        }
    }

    private static List<class_1296> babiesAndParents(CreatureWorld game, class_1299<?> type) {
        // The search box spans 50 blocks each way from the origin. The filter compares
        // method_5864() to type by identity, so only entities of the type under test are counted.
        return game.world.method_8390(class_1296.class, new class_238(-50, 0, -50, 50, 100, 50), e -> e.method_5864() == type);
    }
}
