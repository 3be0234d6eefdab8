// Stand-in for Minecraft's BrewingRecipeRegistry (class_1845): potion recipes and the brewing stand's ingredient checks.
package net.minecraft;

import java.util.ArrayList;
import net.fabricmc.fabric.api.registry.FabricBrewingRecipeRegistry;
import java.util.List;

public class class_1845 {
    public static final List<class_1846<class_1842>> field_8956 = new ArrayList<>();
    /**
     * Only one item counts as a potion container here, while Minecraft's brewing registry also
     * accepts splash and lingering potions.
     */
    private static final List<class_1856> field_8957 = List.of(class_1856.method_8091(class_1802.field_8574));

    private static List<class_1846<class_1842>> recipes() {
        List<class_1846<class_1842>> all = new ArrayList<>(field_8956);
        FabricBrewingRecipeRegistry.POTION_RECIPES.forEach(r -> all.add(new class_1846<>(r.input(), r.ingredient(), r.output())));
        return all;
    }

    /**
     * Only potion recipes are checked, since this stub keeps no item recipes, whereas Minecraft
     * also accepts ingredients of item recipes.
     */
    public static boolean method_8077(class_1799 stack) { return method_8069(stack); }

    public static boolean method_8069(class_1799 stack) {
        for (class_1846<class_1842> recipe : recipes()) if (recipe.field_8960.test(stack)) return true;
        return false;
    }

    public static boolean method_8072(class_1799 input, class_1799 ingredient) {
        return field_8957.stream().anyMatch(t -> t.test(input)) && method_8075(input, ingredient);
    }

    public static boolean method_8075(class_1799 input, class_1799 ingredient) {
        class_1842 potion = class_1844.method_8063(input);
        for (class_1846<class_1842> recipe : recipes())
            if (recipe.field_8962 == potion && recipe.field_8960.test(ingredient)) return true;
        return false;
    }

    public static class_1799 method_8078(class_1799 ingredient, class_1799 input) {
        if (input.method_7960()) return input;
        class_1842 potion = class_1844.method_8063(input);
        for (class_1846<class_1842> recipe : recipes())
            if (recipe.field_8962 == potion && recipe.field_8960.test(ingredient))
                return class_1844.method_8061(new class_1799(input.method_7909()), recipe.field_8961);
        return input;
    }

    public static class class_1846<T> {
        final T field_8962;
        final class_1856 field_8960;
        final T field_8961;

        public class_1846(T input, class_1856 ingredient, T output) {
            this.field_8962 = input;
            this.field_8960 = ingredient;
            this.field_8961 = output;
        }
    }
}
