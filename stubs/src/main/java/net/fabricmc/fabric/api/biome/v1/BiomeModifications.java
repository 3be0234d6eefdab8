// Stand-in for Fabric API's BiomeModifications: records the spawn entries added to selected biomes.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1959;
import net.minecraft.class_6862;

public final class BiomeModifications {
    private static final List<AddedSpawn> SPAWNS = new ArrayList<>();

    private BiomeModifications() {
    }

    public static void addSpawn(Predicate<BiomeSelectionContext> biomeSelector, class_1311 spawnGroup,
                                class_1299<?> entityType, int weight, int minGroupSize, int maxGroupSize) {
        if (minGroupSize > maxGroupSize || weight < 0) throw new IllegalArgumentException("Bad spawn entry for " + entityType);
        class_6862<class_1959> tag = biomeSelector instanceof BiomeSelectors.TagSelector t ? t.tag() : null;
        // Unlike Fabric API, which adds the entry to the spawn settings of each biome the selector
        // matches when biomes load, this stub only records it in SPAWNS.
        SPAWNS.add(new AddedSpawn(biomeSelector, tag, spawnGroup, entityType, weight, minGroupSize, maxGroupSize));
    }

    /** Every spawn added so far, in order. */
    public static List<AddedSpawn> getSpawns() {
        return Collections.unmodifiableList(SPAWNS);
    }

    public record AddedSpawn(Predicate<BiomeSelectionContext> selector, class_6862<class_1959> biomeTag, class_1311 spawnGroup,
                             class_1299<?> entityType, int weight, int minGroupSize, int maxGroupSize) {
        @Override public String toString() {
            return (biomeTag == null ? "(selector)" : "#" + biomeTag.comp_327()) + " " + class_1299.method_5890(entityType)
                    + " weight " + weight + " group " + minGroupSize + "-" + maxGroupSize;
        }
    }
}
