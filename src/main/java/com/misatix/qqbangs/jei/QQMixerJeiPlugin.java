/*
 * Hooks the mod into JEI by registering the mixer category, one fixed QQMixerJeiRecipe under
 * QQ_MIXER_TYPE, and the QQ_MIXER item as the catalyst for that type. QQ_MIXER_TYPE is the single
 * key that ties these three together, and its namespace and path match the category's UID.
 */
package com.misatix.qqbangs.jei;

import com.misatix.qqbangs.item.ModItems;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public class QQMixerJeiPlugin implements IModPlugin {
    public static final RecipeType<QQMixerJeiRecipe> QQ_MIXER_TYPE =
            RecipeType.create("qqbangs", "qq_mixer", QQMixerJeiRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("qqbangs", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new QQMixerJeiCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // List.of holds exactly one entry, so only one mixer recipe is listed.
        registration.addRecipes(QQ_MIXER_TYPE, List.of(new QQMixerJeiRecipe()));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new ItemStack(ModItems.QQ_MIXER.get()), QQ_MIXER_TYPE);
    }
}
