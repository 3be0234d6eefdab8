// Stand-in for Fabric API's BiomeSelectors: predicates choosing biomes.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;

import net.minecraft.class_1959;
import net.minecraft.class_6862;

public final class BiomeSelectors {
    private BiomeSelectors() {
    }

    public static Predicate<BiomeSelectionContext> tag(class_6862<class_1959> tag) {
        return new TagSelector(tag);
    }

    /** A selector for the biomes in a tag; it keeps the tag so the spawn list can name it. */
    record TagSelector(class_6862<class_1959> tag) implements Predicate<BiomeSelectionContext> {
        @Override public boolean test(BiomeSelectionContext context) { return context.hasTag(tag); }
    }
}
