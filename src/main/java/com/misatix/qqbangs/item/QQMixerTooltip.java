/*
 * Adds lines to item tooltips in one of two ways. The QQ Mixer block item gets fixed usage
 * instructions. Any other stack whose tag sets the QQMixerArmour flag gets a header, then the
 * level and stats found in its QQBangData compound. Stacks that are empty, untagged or unflagged
 * are left unchanged.
 */
package com.misatix.qqbangs.item;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Adds tooltip information for the QQ Mixer Block Item and QQ Mixer Armour.
 */
public class QQMixerTooltip {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        if (stack.m_41619_()) {
            return;
        }

        // The mixer check comes before the tag checks, so the instructions show whether or not the
        // mixer stack has a tag.
        if (stack.m_150930_(ModItems.QQ_MIXER.get())) {
            addMixerInstructions(event);
            return;
        }

        CompoundTag tag = stack.m_41783_();

        if (tag == null) {
            return;
        }

        if (!tag.m_128471_("QQMixerArmour")) {
            return;
        }

        // The header is added as soon as the flag is set, so flagged armour without QQBangData
        // shows only this line.
        event.getToolTip().add(
                Component.m_237113_("QQ Mixer Armour")
                        .m_130940_(ChatFormatting.LIGHT_PURPLE)
        );

        if (!tag.m_128441_("QQBangData")) {
            return;
        }

        CompoundTag qqData = tag.m_128469_("QQBangData");

        // The level is read from a key named Level inside QQBangData, not from the QQLevel key
        // used on QQ Bang stacks, and is shown only when present.
        if (qqData.m_128441_("Level")) {
            int level = qqData.m_128451_("Level");

            event.getToolTip().add(
                    Component.m_237113_("Level: " + level)
                            .m_130940_(ChatFormatting.AQUA)
            );
        }

        // Each stat uses the QQBangItem key names and is listed only when its key exists, in the
        // same order as the QQ Bang tooltip.
        addStat(event, qqData, QQBangItem.STRENGTH, "Strength");
        addStat(event, qqData, QQBangItem.STRIKE_POWER, "Strike Power");
        addStat(event, qqData, QQBangItem.RESISTANCE, "Resistance");
        addStat(event, qqData, QQBangItem.VITALITY, "Vitality");
        addStat(event, qqData, QQBangItem.KI_POWER, "Ki Power");
        addStat(event, qqData, QQBangItem.ENERGY, "Energy");
    }

    /**
     * Appends the fixed instruction block; the empty components act as blank spacer lines between
     * sections.
     */
    private static void addMixerInstructions(ItemTooltipEvent event) {
        event.getToolTip().add(
                Component.m_237113_("QQ Mixer")
                        .m_130940_(ChatFormatting.LIGHT_PURPLE)
        );

        event.getToolTip().add(Component.m_237119_());

        event.getToolTip().add(
                Component.m_237113_("1. Right-click with armour")
                        .m_130940_(ChatFormatting.GRAY)
        );

        event.getToolTip().add(
                Component.m_237113_("2. Right-click with a QQ Bang")
                        .m_130940_(ChatFormatting.GRAY)
        );

        event.getToolTip().add(
                Component.m_237113_("3. Sneak + right-click to start")
                        .m_130940_(ChatFormatting.YELLOW)
        );

        event.getToolTip().add(
                Component.m_237113_("Processing time: 20 minutes")
                        .m_130940_(ChatFormatting.AQUA)
        );

        event.getToolTip().add(Component.m_237119_());

        event.getToolTip().add(
                Component.m_237113_("When finished:")
                        .m_130940_(ChatFormatting.GREEN)
        );

        event.getToolTip().add(
                Component.m_237113_("Right-click with an empty hand")
                        .m_130940_(ChatFormatting.GRAY)
        );

        event.getToolTip().add(
                Component.m_237113_("to collect the finished armour.")
                        .m_130940_(ChatFormatting.GRAY)
        );

        event.getToolTip().add(Component.m_237119_());

        event.getToolTip().add(
                Component.m_237113_("Armour + QQ Bang are consumed.")
                        .m_130940_(ChatFormatting.RED)
        );
    }

    private static void addStat(
            ItemTooltipEvent event,
            CompoundTag data,
            String nbtName,
            String displayName
    ) {
        // A missing stat is skipped rather than shown as 0, unlike the QQ Bang tooltip, which
        // always lists all six.
        if (!data.m_128441_(nbtName)) {
            return;
        }

        int value = data.m_128451_(nbtName);

        String valueText;

        // Positive values get an explicit "+" and others print as they are: 4 shows "+4" in green,
        // -2 shows "-2" in red and 0 shows "0" in grey.
        if (value > 0) {
            valueText = "+" + value;
        } else {
            valueText = String.valueOf(value);
        }

        ChatFormatting colour;

        if (value > 0) {
            colour = ChatFormatting.GREEN;
        } else if (value < 0) {
            colour = ChatFormatting.RED;
        } else {
            colour = ChatFormatting.GRAY;
        }

        event.getToolTip().add(
                Component.m_237113_(displayName + ": " + valueText)
                        .m_130940_(colour)
        );
    }
}
