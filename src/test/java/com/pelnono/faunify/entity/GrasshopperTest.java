/*
 * Spawns 30 grasshoppers on a grass floor and checks that together they show every variant. It
 * also checks that each one keeps its variant through a save to NBT and a reload.
 */
package com.pelnono.faunify.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.pelnono.faunify.registry.FaunifyEntities;

import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3730;

class GrasshopperTest {
    private final CreatureWorld game = new CreatureWorld().floor("minecraft:grass_block", 10);

    @Test
    void eachSpawnsWithARandomVariantAndKeepsItThroughASave() {
        Set<GrasshopperEntity.Variant> seen = EnumSet.noneOf(GrasshopperEntity.Variant.class);
        for (int i = 0; i < 30; i++) {
            // i % 10 - 5 and i / 10 place them in three rows of ten, with x from -5 to 4 and z
            // from 0 to 2, so no two share a block.
            GrasshopperEntity grasshopper = FaunifyEntities.GRASSHOPPER.method_5899(game.world, null, null,
                    new class_2338(i % 10 - 5, 64, i / 10), class_3730.field_16459, true, false);
            game.tick(1);
            seen.add(grasshopper.getVariant());

            class_2487 saved = new class_2487();
            grasshopper.method_5662(saved);
            grasshopper.method_31472();
            GrasshopperEntity loaded = (GrasshopperEntity) class_1299.method_5892(saved, game.world).orElseThrow();
            // The loaded copy must carry the same variant that was written.
            assertEquals(grasshopper.getVariant(), loaded.getVariant());
        }
        // The 30 spawns must cover the whole enum, so a variant that never comes up makes this
        // fail.
        assertEquals(EnumSet.allOf(GrasshopperEntity.Variant.class), seen);
    }
}
