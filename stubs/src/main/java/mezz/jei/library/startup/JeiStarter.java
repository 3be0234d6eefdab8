// Stand-in for JEI's start-up: lists one stack of every registered item, then calls each plug-in (the mods'
// jei_mod_plugin entrypoints, as JEI's Fabric side finds them); removing an ingredient takes it off the list.
package mezz.jei.library.startup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_7923;

public final class JeiStarter implements IIngredientManager {
    private final List<class_1799> itemStacks = new ArrayList<>();

    public static JeiStarter start() {
        List<IModPlugin> plugins = new ArrayList<>();
        Launcher.runEntrypoints("jei_mod_plugin", IModPlugin.class, plugins::add);
        return start(plugins);
    }

    public static JeiStarter start(List<IModPlugin> plugins) {
        JeiStarter jei = new JeiStarter();
        class_1792 air = class_1802.field_8162;
        List<class_1792> items = new ArrayList<>();
        class_7923.field_41178.forEach(items::add);
        // One plain stack per item, unlike JEI, which also lists subtypes such as each potion.
        for (class_1792 item : items)
            if (item != air) jei.itemStacks.add(new class_1799(item));
        IRecipeRegistration registration = () -> jei;
        for (IModPlugin plugin : plugins) plugin.registerRecipes(registration);
        return jei;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V> Collection<V> getAllIngredients(IIngredientType<V> ingredientType) {
        return ingredientType == VanillaTypes.ITEM_STACK ? (Collection<V>) List.copyOf(itemStacks) : List.of();
    }

    @Override
    public <V> void removeIngredientsAtRuntime(IIngredientType<V> ingredientType, Collection<V> ingredients) {
        if (ingredientType != VanillaTypes.ITEM_STACK) return;
        for (V ingredient : ingredients) {
            class_1799 removed = (class_1799) ingredient;
            itemStacks.removeIf(stack -> stack.method_7909() == removed.method_7909() && Objects.equals(stack.method_7969(), removed.method_7969()));
        }
    }
}
