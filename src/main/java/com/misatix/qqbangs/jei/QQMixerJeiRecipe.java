/*
 * Describes the one mixer recipe that JEI shows: two QQ Bang stacks go in and one QQ Bang comes
 * out. Each stack is built once per instance from ModItems.QQ_BANG, and its getter hands it out
 * through m_41777_.
 */
package com.misatix.qqbangs.jei;

import com.misatix.qqbangs.item.ModItems;

import net.minecraft.world.item.ItemStack;

public class QQMixerJeiRecipe {
    private final ItemStack firstInput = new ItemStack(ModItems.QQ_BANG.get());
    private final ItemStack secondInput = new ItemStack(ModItems.QQ_BANG.get());
    private final ItemStack output = new ItemStack(ModItems.QQ_BANG.get());

    public ItemStack getFirstInput() {
        return firstInput.m_41777_();
    }

    public ItemStack getSecondInput() {
        return secondInput.m_41777_();
    }

    public ItemStack getOutput() {
        return output.m_41777_();
    }
}
