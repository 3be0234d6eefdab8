// Stand-in for Fabric API's FabricBrewingRecipeRegistry: potion recipes added by mods; the game's
// brewing check reads POTION_RECIPES.
package net.fabricmc.fabric.api.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1842;
import net.minecraft.class_1856;

public final class FabricBrewingRecipeRegistry {
    public static final List<PotionRecipe> POTION_RECIPES = new ArrayList<>();

    private FabricBrewingRecipeRegistry() {
    }

    public static void registerPotionRecipe(class_1842 input, class_1856 item, class_1842 output) {
        POTION_RECIPES.add(new PotionRecipe(input, item, output));
    }

    public record PotionRecipe(class_1842 input, class_1856 ingredient, class_1842 output) {
    }
}
