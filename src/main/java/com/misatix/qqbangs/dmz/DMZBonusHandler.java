/*
 * Turns stats stored on item tags into DragonMineZ bonus entries on a player's stats capability,
 * and takes them off again. A worn QQ Bang's six stats go under one shared bonus name. Each mixed
 * armour piece's stats go under a name built from its MixerID, so pieces with different IDs are
 * added and removed independently. Every apply first removes the entries under its name, so
 * repeated calls replace rather than stack, and nothing happens when the player lacks the
 * capability.
 */
package com.misatix.qqbangs.dmz;

import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.misatix.qqbangs.item.QQBangItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Applies QQ Bang and QQ Mixer armour stats as new DragonMineZ bonuses.
 */
public class DMZBonusHandler {

    /**
     * Bonus name shared by all six QQ Bang stat entries; because applyQQBang clears it before
     * adding, at most one QQ Bang's stats are held under it at a time.
     */
    public static final String QQ_BANG_BONUS = "qqbang_curio";

    public static void applyQQBang(ServerPlayer player, ItemStack qqBang) {
        player.getCapability(StatsCapability.INSTANCE).ifPresent(stats -> {
            stats.getBonusStats().removeAllBonuses(QQ_BANG_BONUS);

            addBonus(stats, "STR", QQBangItem.getStat(qqBang, QQBangItem.STRENGTH));
            addBonus(stats, "SKP", QQBangItem.getStat(qqBang, QQBangItem.STRIKE_POWER));
            addBonus(stats, "RES", QQBangItem.getStat(qqBang, QQBangItem.RESISTANCE));
            addBonus(stats, "VIT", QQBangItem.getStat(qqBang, QQBangItem.VITALITY));
            addBonus(stats, "PWR", QQBangItem.getStat(qqBang, QQBangItem.KI_POWER));
            addBonus(stats, "ENE", QQBangItem.getStat(qqBang, QQBangItem.ENERGY));
        });
    }

    public static void removeQQBang(ServerPlayer player) {
        player.getCapability(StatsCapability.INSTANCE).ifPresent(stats -> {
            stats.getBonusStats().removeAllBonuses(QQ_BANG_BONUS);
        });
    }

    public static void applyMixedArmour(ServerPlayer player, ItemStack armour) {
        CompoundTag tag = armour.m_41783_();

        if (tag == null) {
            return;
        }

        // Only stacks flagged as mixer armour that carry a QQBangData compound with a MixerID are
        // applied; any other tag returns without touching the stats.
        if (!tag.m_128471_("QQMixerArmour")) {
            return;
        }

        if (!tag.m_128441_("QQBangData")) {
            return;
        }

        CompoundTag qqData = tag.m_128469_("QQBangData");

        if (!qqData.m_128441_("MixerID")) {
            return;
        }

        String mixerID = qqData.m_128461_("MixerID");
        // Example: MixerID "x7" gives the bonus name "qqmixer_x7", the same name EquipmentEvents
        // builds when it removes a bonus by stored ID.
        String bonusName = "qqmixer_" + mixerID;

        player.getCapability(StatsCapability.INSTANCE).ifPresent(stats -> {
            stats.getBonusStats().removeAllBonuses(bonusName);

            // Values are read straight from QQBangData; an absent stat key reads as 0 and is then
            // skipped by addBonus.
            addBonus(stats, "STR", bonusName, qqData.m_128451_(QQBangItem.STRENGTH));
            addBonus(stats, "SKP", bonusName, qqData.m_128451_(QQBangItem.STRIKE_POWER));
            addBonus(stats, "RES", bonusName, qqData.m_128451_(QQBangItem.RESISTANCE));
            addBonus(stats, "VIT", bonusName, qqData.m_128451_(QQBangItem.VITALITY));
            addBonus(stats, "PWR", bonusName, qqData.m_128451_(QQBangItem.KI_POWER));
            addBonus(stats, "ENE", bonusName, qqData.m_128451_(QQBangItem.ENERGY));
        });
    }

    /**
     * Runs the same tag checks as applyMixedArmour, so it can only clear a bonus that a matching
     * stack could have added.
     */
    public static void removeMixedArmour(ServerPlayer player, ItemStack armour) {
        CompoundTag tag = armour.m_41783_();

        if (tag == null) {
            return;
        }

        if (!tag.m_128471_("QQMixerArmour")) {
            return;
        }

        if (!tag.m_128441_("QQBangData")) {
            return;
        }

        CompoundTag qqData = tag.m_128469_("QQBangData");

        if (!qqData.m_128441_("MixerID")) {
            return;
        }

        String mixerID = qqData.m_128461_("MixerID");
        String bonusName = "qqmixer_" + mixerID;

        player.getCapability(StatsCapability.INSTANCE).ifPresent(stats -> {
            stats.getBonusStats().removeAllBonuses(bonusName);
        });
    }

    private static void addBonus(StatsData stats, String stat, int value) {
        addBonus(stats, stat, QQ_BANG_BONUS, value);
    }

    private static void addBonus(StatsData stats, String stat, String bonusName, int value) {
        // Zero adds no entry at all, so a stat of 0 leaves nothing under its bonus name.
        if (value == 0) {
            return;
        }

        String operation;

        // The sign becomes the operation and the magnitude is passed separately: -4 becomes "-"
        // with 4, and 7 becomes "+" with 7.
        if (value > 0) {
            operation = "+";
        } else {
            operation = "-";
        }

        stats.getBonusStats().addBonusSplit(
                stat,
                bonusName,
                operation,
                Math.abs(value),
                false
        );
    }

    /**
     * Checks only the STR entry, so a QQ Bang whose Strength is 0, which addBonus never records,
     * reports false; a missing capability also gives false.
     */
    public static boolean hasQQBang(ServerPlayer player) {
        return player.getCapability(StatsCapability.INSTANCE).map(stats -> {
            return stats.getBonusStats().hasBonus("STR", QQ_BANG_BONUS);
        }).orElse(false);
    }
}
