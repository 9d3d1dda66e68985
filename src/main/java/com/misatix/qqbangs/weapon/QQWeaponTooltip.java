/*
 * Adds a coloured damage line to sword and axe tooltips, but only while the config flag is on. It
 * only reads a value stored under QQWeaponEvents.WEAPON_MULTIPLIER and never rolls one. A weapon
 * therefore shows the line only after QQWeaponEvents.getMultiplier has run for that stack.
 */
package com.misatix.qqbangs.weapon;

import com.misatix.qqbangs.config.QQBangsConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class QQWeaponTooltip {

    @SubscribeEvent
    public static void onItemTooltip(
            ItemTooltipEvent event
    ) {

        if (!QQBangsConfig.COMMON.WEAPON_SYSTEM_ENABLED.get()) {
            return;
        }

        ItemStack stack =
                event.getItemStack();

        if (!isWeapon(stack)) {
            return;
        }

        // Because of the short-circuit, m_41784_ is reached only when m_41782_ is true, and a
        // stack without the key keeps its tooltip unchanged.
        if (!stack.m_41782_()
                || !stack.m_41784_()
                .m_128441_(
                        QQWeaponEvents.WEAPON_MULTIPLIER
                )) {

            return;
        }

        double multiplier =
                stack.m_41784_()
                        .m_128459_(
                                QQWeaponEvents.WEAPON_MULTIPLIER
                        );

        // %.1f keeps one decimal, so a stored 1.4 reads "QQ Weapon Damage: 1.4x".
        event.getToolTip()
                .add(
                        Component.m_237113_(
                                        "QQ Weapon Damage: "
                                                +
                                                String.format(
                                                        "%.1fx",
                                                        multiplier
                                                )
                                )
                                .m_130940_(
                                        ChatFormatting.LIGHT_PURPLE
                                )
                );
    }

    private static boolean isWeapon(
            ItemStack stack
    ) {

        if (stack.m_41619_()) {
            return false;
        }

        return stack.m_41720_()
                instanceof SwordItem
                ||
                stack.m_41720_()
                        instanceof AxeItem;
    }
}
