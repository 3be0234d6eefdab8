// Stand-in for JEI's IRecipeRegistration: what a plug-in gets when JEI asks it for recipes.
package mezz.jei.api.registration;

import mezz.jei.api.runtime.IIngredientManager;

public interface IRecipeRegistration {
    IIngredientManager getIngredientManager();
}
