// Stand-in for JEI 15: where plugins name the workstations of a recipe kind.
package mezz.jei.api.registration;

import net.minecraft.world.item.ItemStack;

import mezz.jei.api.recipe.RecipeType;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes);
}
