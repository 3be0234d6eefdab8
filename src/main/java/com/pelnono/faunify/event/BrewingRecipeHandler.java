/*
 * Adds a single potion recipe to Fabric's brewing registry when register is called, using an
 * ingredient that matches only the insect wing item.
 */
package com.pelnono.faunify.event;

import com.pelnono.faunify.registry.FaunifyItems;
import com.pelnono.faunify.registry.FaunifyPotions;

import net.fabricmc.fabric.api.registry.FabricBrewingRecipeRegistry;
import net.minecraft.class_1847;
import net.minecraft.class_1856;

public class BrewingRecipeHandler {
    public static void register() {
        // Water bottle + wing = short Slow Falling
        FabricBrewingRecipeRegistry.registerPotionRecipe(
            class_1847.field_8999,
            class_1856.method_8091(FaunifyItems.INSECT_WING),
            FaunifyPotions.SHORT_SLOW_FALLING
        );
    }
}
