/*
 * Runs a three-slot menu that fuses a QQ Bang into a piece of armor from another mod's namespace.
 * The QQ Bang and armor slots take only matching stacks, the output slot takes none, and the
 * player inventory follows them. When m_6366_ gets id 0 and m_5776_ on the player's level is
 * false, it checks every input, builds a single armor item tagged with the QQ Bang's level and
 * stats, and places it before taking one item from each input. Tagged armor fails the armor check,
 * so a piece can be combined only once.
 */
package com.misatix.qqbangs.menu;

import com.misatix.qqbangs.item.ModItems;
import com.misatix.qqbangs.item.QQBangItem;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class QQBangCombinerMenu extends AbstractContainerMenu {
    public static final int QQ_BANG_SLOT = 0;
    public static final int ARMOR_SLOT = 1;
    public static final int RESULT_SLOT = 2;

    private final Container container;

    public QQBangCombinerMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new SimpleContainer(3));
    }

    public QQBangCombinerMenu(int containerId, Inventory playerInventory, Container container) {
        super(ModMenus.QQ_BANG_COMBINER.get(), containerId);
        this.container = container;

        this.m_38897_(new Slot(container, QQ_BANG_SLOT, 62, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return isQQBang(stack);
            }
        });
        this.m_38897_(new Slot(container, ARMOR_SLOT, 98, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return isDragonMineZArmor(stack);
            }
        });
        // m_5857_ refuses every stack, so only m_6366_ can fill the output slot.
        this.m_38897_(new Slot(container, RESULT_SLOT, 80, 17) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public boolean m_8010_(Player player) {
                return true;
            }
        });

        addPlayerInventory(playerInventory);
    }

    private static boolean isQQBang(ItemStack stack) {
        return !stack.m_41619_() && stack.m_150930_(ModItems.QQ_BANG.get());
    }

    private static boolean isDragonMineZArmor(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }

        // The item's registry id is compared as text, so only ids whose namespace matches the
        // prefix pass, and items from any other namespace are refused.
        String itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        return itemId.startsWith("dragonminez:") && !isAlreadyQQArmor(stack);
    }

    private static boolean isAlreadyQQArmor(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A missing tag counts as not yet combined; the flag checked here is the one that
        // createMixedArmor writes.
        return tag != null && tag.m_128471_("QQMixerArmour");
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        if (id != 0) {
            return false;
        }
        // When m_5776_ is true, this returns true without touching the container, so the stacks
        // change only on the side where it is false.
        if (player.m_9236_().m_5776_()) {
            return true;
        }

        ItemStack qqBang = container.m_8020_(QQ_BANG_SLOT);
        ItemStack armor = container.m_8020_(ARMOR_SLOT);

        if (!isQQBang(qqBang)) {
            return false;
        }
        if (!isDragonMineZArmor(armor)) {
            return false;
        }
        // An occupied output slot stops the combine, so a result still sitting there is never
        // overwritten.
        if (!container.m_8020_(RESULT_SLOT).m_41619_()) {
            return false;
        }

        ItemStack result = createMixedArmor(armor, qqBang);
        if (result.m_41619_()) {
            return false;
        }

        // Every check has passed by this point, so a refused combine never costs an input, and the
        // inputs are reduced only after the result is in place.
        container.m_6836_(RESULT_SLOT, result);
        container.m_7407_(QQ_BANG_SLOT, 1);
        container.m_7407_(ARMOR_SLOT, 1);
        m_38946_();
        return true;
    }

    private static ItemStack createMixedArmor(ItemStack armor, ItemStack qqBang) {
        // The stack from m_41777_ is cut to a count of one, so a stack of several armor pieces
        // still yields a single result.
        ItemStack result = armor.m_41777_();
        result.m_41764_(1);

        CompoundTag armorTag = result.m_41784_();
        armorTag.m_128379_("QQMixerArmour", true);

        CompoundTag qqBangData = new CompoundTag();
        qqBangData.m_128359_("MixerID", UUID.randomUUID().toString());
        qqBangData.m_128405_("Level", QQBangItem.getLevel(qqBang));
        qqBangData.m_128405_("Strength", QQBangItem.getStat(qqBang, "Strength"));
        qqBangData.m_128405_("StrikePower", QQBangItem.getStat(qqBang, "StrikePower"));
        qqBangData.m_128405_("Resistance", QQBangItem.getStat(qqBang, "Resistance"));
        qqBangData.m_128405_("Vitality", QQBangItem.getStat(qqBang, "Vitality"));
        qqBangData.m_128405_("KiPower", QQBangItem.getStat(qqBang, "KiPower"));
        qqBangData.m_128405_("Energy", QQBangItem.getStat(qqBang, "Energy"));
        armorTag.m_128365_("QQBangData", qqBangData);

        // The name is the armor's current name with a QQ prefix, so armor named X becomes QQ X in
        // light purple.
        result.m_41714_(Component.m_237113_("QQ " + armor.m_41786_().getString()).m_130940_(ChatFormatting.LIGHT_PURPLE));
        return result;
    }

    private void addPlayerInventory(Inventory inventory) {
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Main inventory indices 9 to 35 are laid out in three rows of nine, 18 apart,
                // starting at (8, 84); for example, row 1, column 2 is index 20 at (44, 102).
                // Hotbar indices 0 to 8 follow at y 142.
                this.m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (int column = 0; column < 9; ++column) {
            this.m_38897_(new Slot(inventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
