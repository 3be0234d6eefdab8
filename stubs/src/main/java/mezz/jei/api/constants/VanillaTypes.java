// Stand-in for JEI's VanillaTypes: the game's ingredient types (only item stacks here).
package mezz.jei.api.constants;

import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.class_1799;

public final class VanillaTypes {
    public static final IIngredientType<class_1799> ITEM_STACK = () -> class_1799.class;

    private VanillaTypes() {
    }
}
