/*
 * Lays out how JEI shows the QQ Bang mixer: a blank 140 by 70 panel with the mixer item as its
 * icon, two input slots feeding one output slot, an arrow between them and a caption about the
 * random level. The recipe type comes from QQMixerJeiPlugin.QQ_MIXER_TYPE, so this category and
 * the recipes the plugin registers are matched through that one shared constant.
 */
package com.misatix.qqbangs.jei;

import com.misatix.qqbangs.item.ModItems;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class QQMixerJeiCategory implements IRecipeCategory<QQMixerJeiRecipe> {
    public static final ResourceLocation UID = new ResourceLocation("qqbangs", "qq_mixer");

    private final IDrawable background;
    private final IDrawable icon;

    public QQMixerJeiCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(140, 70);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModItems.QQ_MIXER.get()));
    }

    @Override
    public RecipeType<QQMixerJeiRecipe> getRecipeType() {
        // This must be the same object the plugin passes to addRecipes, or the registered recipe
        // would not be routed to this category.
        return QQMixerJeiPlugin.QQ_MIXER_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237113_("QQ Bang Mixer");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, QQMixerJeiRecipe recipe, IFocusGroup focuses) {
        // The slots sit on one row at y 27, with the inputs at x 25 and 55 and the output at x
        // 105, which leaves room for the arrow drawn at x 82.
        builder.addSlot(RecipeIngredientRole.INPUT, 25, 27).addItemStack(recipe.getFirstInput());
        builder.addSlot(RecipeIngredientRole.INPUT, 55, 27).addItemStack(recipe.getSecondInput());
        builder.addSlot(RecipeIngredientRole.OUTPUT, 105, 27).addItemStack(recipe.getOutput());
    }

    @Override
    public void draw(QQMixerJeiRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, "→", 82, 31, 0xFFFFFF, false);
        // The caption is drawn at the top left, above the slot row, so it does not overlap the
        // slots or the arrow.
        guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, "Random Level 1-200", 8, 5, 0xFFFFFF, false);
    }
}
