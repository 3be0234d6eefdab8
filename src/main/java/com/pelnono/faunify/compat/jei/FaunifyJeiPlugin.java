/*
 * Registers a JEI plugin that, when the Naturalist mod is loaded and FaunifyConfig.replaceNet is
 * set, removes Naturalist's bug net from JEI's ingredient list at runtime, so that only the
 * replacement net is listed.
 */
package com.pelnono.faunify.compat.jei;

import com.pelnono.faunify.config.FaunifyConfig;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

@JeiPlugin
public class FaunifyJeiPlugin implements IModPlugin {
    /**
     * JEI tells plugins apart by this identifier, so it has to stay unique among the loaded
     * plugins.
     */
    private static final class_2960 PLUGIN_UID = new class_2960("faunify", "jei_plugin");

    @Override
    public class_2960 getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Naturalist compatibility: hide its bug net when it is replaced
        if (FabricLoader.getInstance().isModLoaded("naturalist") && FaunifyConfig.replaceNet) {
            // Looks up the item registered under naturalist:bug_net. The result is checked before
            // use, because the lookup does not guarantee that it returns that item.
            class_1792 bugNetItem = class_7923.field_41178.method_10223(new class_2960("naturalist", "bug_net"));
            if (bugNetItem != null && bugNetItem != class_1802.field_8162) {
                // JEI removes ingredients by matching stacks, so a single stack of the item is
                // enough to hide it.
                registration.getIngredientManager().removeIngredientsAtRuntime(VanillaTypes.ITEM_STACK, List.of(new class_1799(bugNetItem)));
            }
        }
    }
}
