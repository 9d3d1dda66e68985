/*
 * Watches the four armour slots of each server player every tick and keeps mixer-armour bonuses in
 * line with what is worn. For each slot it compares the MixerID now worn with the one stored in
 * the player's persistent data under a per-slot key. When they differ it removes the old ID's
 * bonus, applies the new stack's bonus and stores the new ID, so work happens only on the tick a
 * slot's ID changes.
 */
package com.misatix.qqbangs.events;

import com.dragonminez.common.stats.StatsCapability;
import com.misatix.qqbangs.dmz.DMZBonusHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cleans up and reapplies QQ Mixer bonuses when equipment changes.
 */
@Mod.EventBusSubscriber(modid = "qqbangs")
public class EquipmentEvents {

    private static final String LAST_HEAD = "qqbangs_last_head";
    private static final String LAST_CHEST = "qqbangs_last_chest";
    private static final String LAST_LEGS = "qqbangs_last_legs";
    private static final String LAST_FEET = "qqbangs_last_feet";

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires once per phase; acting only on END keeps the check to one pass per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Bonuses and persistent data are changed only on the server side.
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        checkSlot(player, 3);
        checkSlot(player, 2);
        checkSlot(player, 1);
        checkSlot(player, 0);
    }

    private static void checkSlot(ServerPlayer player, int slot) {
        ItemStack current = player.m_150109_().m_36052_(slot);

        String key = getKey(slot);

        String currentID = getMixerID(current);
        String previousID = player.getPersistentData().m_128461_(key);

        // A missing stored key reads as "", which matches an unflagged slot, so nothing happens;
        // swapping one piece for another with the same MixerID is also skipped.
        if (currentID.equals(previousID)) {
            return;
        }

        // Removal uses the stored ID because the old stack may already be gone from the slot; for
        // example, when the head ID goes from "a" to "", qqmixer_a is cleared and "" is stored.
        if (!previousID.isEmpty()) {
            player.getCapability(StatsCapability.INSTANCE).ifPresent(stats -> {
                stats.getBonusStats().removeAllBonuses("qqmixer_" + previousID);
            });
        }

        if (!currentID.isEmpty()) {
            DMZBonusHandler.applyMixedArmour(player, current);
        }

        player.getPersistentData().m_128359_(key, currentID);
    }

    private static String getMixerID(ItemStack stack) {
        if (stack.m_41619_()) {
            return "";
        }

        if (!stack.m_41782_()) {
            return "";
        }

        if (!stack.m_41783_().m_128471_("QQMixerArmour")) {
            return "";
        }

        if (!stack.m_41783_().m_128441_("QQBangData")) {
            return "";
        }

        return stack.m_41783_()
                .m_128469_("QQBangData")
                .m_128461_("MixerID");
    }

    private static String getKey(int slot) {
        return switch (slot) {
            case 3 -> LAST_HEAD;
            case 2 -> LAST_CHEST;
            case 1 -> LAST_LEGS;
            case 0 -> LAST_FEET;
            default -> "qqbangs_last_" + slot;
        };
    }
}
