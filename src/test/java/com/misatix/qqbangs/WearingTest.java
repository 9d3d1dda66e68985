/*
 * Checks how bangs and mixed armour add DragonMineZ stat bonuses. A bang in the "qq_bang" curio
 * slot adds bonuses named "qqbang_curio" while it is worn. Mixed armour in armour slots adds
 * bonuses named "qqmixer_" plus its MixerID; these are applied and removed on server ticks.
 * bonuses renders each bonus as "stat name operation value" so whole lists compare as strings, and
 * names keeps only the name part. The tooltips of the bang, the mixed armour and the mixer are
 * checked as well.
 */
package com.misatix.qqbangs;

import static net.minecraft.ChatFormatting.GOLD;
import static net.minecraft.ChatFormatting.GRAY;
import static net.minecraft.ChatFormatting.GREEN;
import static net.minecraft.ChatFormatting.LIGHT_PURPLE;
import static net.minecraft.ChatFormatting.RED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.dragonminez.common.stats.StatsCapability;
import com.misatix.qqbangs.dmz.DMZBonusHandler;
import com.misatix.qqbangs.item.ModItems;
import com.misatix.qqbangs.item.QQBangItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

class WearingTest {
    private static List<String> bonuses(Player player) {
        // orElse(null) gives a NullPointerException if the player has no stats capability.
        return player.getCapability(StatsCapability.INSTANCE).orElse(null).getBonusStats().getBonuses().stream()
                .map(b -> b.stat() + " " + b.name() + " " + b.operation() + b.value()).toList();
    }

    private static Set<String> names(Player player) {
        // Each piece adds one bonus per non-zero stat under a single name, so a set reduces them
        // to one entry per source.
        return bonuses(player).stream().map(b -> b.split(" ")[1]).collect(Collectors.toSet());
    }

    private static List<String> lines(ItemStack stack) {
        return stack.getTooltipLines(Game.get().player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    /** Mixed armour as the mixer writes it, with Resistance 0 and the last three stats left out. */
    private static ItemStack armour(String mixerId) {
        ItemStack stack = new ItemStack(Items.IRON_CHESTPLATE);
        CompoundTag data = new CompoundTag();
        data.m_128359_("MixerID", mixerId);
        data.m_128405_("Level", 120);
        data.m_128405_("Strength", 8);
        data.m_128405_("StrikePower", -7);
        // A stored zero and a missing stat both add no bonus, so only STR and SKP should appear
        // for this piece.
        data.m_128405_("Resistance", 0);
        stack.m_41784_().m_128379_("QQMixerArmour", true);
        stack.m_41784_().m_128365_("QQBangData", data);
        return stack;
    }

    private static void tick() {
        Game.get().server.tick();
    }

    @Test
    void theBangIsNamedAndShowsItsLevelAndSignedColouredStats() {
        List<Component> tip = QQBangItem.createQQBang(120, 8, -7, 0, 1, 2, 3).getTooltipLines(Game.get().player, TooltipFlag.NORMAL);
        assertEquals(List.of("QQ Bang", "Level 120", "", "Strength: +8", "Strike Power: -7", "Resistance: 0", "Vitality: +1", "Ki Power: +2", "Energy: +3"),
                tip.stream().map(Component::getString).toList());
        // The blank line has no colour; a positive stat is green, a negative one red and zero
        // gray.
        assertEquals(Arrays.asList(LIGHT_PURPLE, GOLD, null, GREEN, RED, GRAY, GREEN, GREEN, GREEN),
                tip.stream().map(c -> ((MutableComponent) c).getColor()).toList());
    }

    @Test
    void aBangInTheCurioSlotAddsItsNonZeroStatsUntilTakenOut() {
        ServerPlayer player = Game.join("WearingCurio", 0);
        ItemStack bang = QQBangItem.createQQBang(50, 5, -7, 0, 1, 2, 3);
        assertTrue(CuriosApi.equip(player, "qq_bang", 0, bang));
        // Values show as floats, and the zero Resistance adds no bonus, leaving five entries.
        assertEquals(List.of("STR qqbang_curio +5.0", "SKP qqbang_curio -7.0", "VIT qqbang_curio +1.0", "PWR qqbang_curio +2.0", "ENE qqbang_curio +3.0"),
                bonuses(player));
        assertTrue(DMZBonusHandler.hasQQBang(player));
        // Taking the bang out returns the same stack and removes all its bonuses.
        assertSame(bang, CuriosApi.unequip(player, "qq_bang", 0));
        assertEquals(List.of(), bonuses(player));
        assertFalse(DMZBonusHandler.hasQQBang(player));
    }

    @Test
    void onlyTheQQBangSlotTakesItAndOnlyServerPlayersGetBonuses() {
        ItemStack bang = QQBangItem.createQQBang(50, 5, 5, 5, 5, 5, 5);
        // The bang's own check refuses a "ring" slot.
        assertFalse(((QQBangItem) ModItems.QQ_BANG.get()).canEquip(new SlotContext("ring", Game.get().player, 0), bang));
        // A player in a client-side Level can wear the bang, but gets no bonus, and the slot
        // refuses a curio that is not a bang.
        Player client = new Player(new Level(true), "WearingClient");
        class Charm extends Item implements ICurioItem {
            Charm() { super(new Item.Properties()); }
        }
        assertFalse(CuriosApi.equip(client, "qq_bang", 0, new ItemStack(new Charm())));
        assertTrue(CuriosApi.equip(client, "qq_bang", 0, bang));
        assertEquals(List.of(), bonuses(client));
        assertSame(bang, CuriosApi.unequip(client, "qq_bang", 0));
        // A non-player entity can wear and remove the bang.
        LivingEntity mob = new LivingEntity(Game.get().server.overworld());
        assertTrue(CuriosApi.equip(mob, "qq_bang", 0, bang));
        assertSame(bang, CuriosApi.unequip(mob, "qq_bang", 0));
    }

    @Test
    void wornMixedArmourAppliesOnTheTickAndGoesWhenTakenOff() {
        ServerPlayer player = Game.join("WearingArmour", 0);
        // Slot 38 is an armour slot; the bonus appears only after a server tick.
        player.m_150109_().m_6836_(38, armour("a"));
        tick();
        assertEquals(List.of("STR qqmixer_a +8.0", "SKP qqmixer_a -7.0"), bonuses(player));
        player.m_150109_().m_6836_(38, ItemStack.f_41583_);
        tick();
        assertEquals(List.of(), bonuses(player));
    }

    @Test
    void eachArmourSlotKeepsItsPiecesBonusesAndANewMixerIdReplacesTheOld() {
        ServerPlayer player = Game.join("WearingSwapper", 0);
        player.m_150109_().m_6836_(38, armour("a"));
        tick();
        // A new piece in the same slot replaces a's bonuses with b's; slot 39 adds c.
        player.m_150109_().m_6836_(38, armour("b"));
        player.m_150109_().m_6836_(39, armour("c"));
        tick();
        tick();
        assertEquals(Set.of("qqmixer_b", "qqmixer_c"), names(player));
        ItemStack unflagged = armour("c");
        // With its flag false, a stack holding MixerID c is ignored by removeMixedArmour.
        unflagged.m_41783_().m_128379_("QQMixerArmour", false);
        DMZBonusHandler.removeMixedArmour(player, unflagged);
        assertEquals(Set.of("qqmixer_b", "qqmixer_c"), names(player));
        // Armour index 3 holds the piece set into slot 39, so only c's bonuses are removed.
        DMZBonusHandler.removeMixedArmour(player, player.m_150109_().m_36052_(3));
        assertEquals(Set.of("qqmixer_b"), names(player));
    }

    @Test
    void mixedArmourAndTheMixerShowTheirTooltips() {
        List<String> armour = lines(armour("t"));
        // The first line is the item name; only stored stats are listed.
        assertEquals(List.of("QQ Mixer Armour", "Level: 120", "Strength: +8", "Strike Power: -7", "Resistance: 0"), armour.subList(1, armour.size()));
        List<String> mixer = lines(new ItemStack(ModItems.QQ_MIXER.get()));
        assertEquals(13, mixer.size());
        assertEquals("1. Right-click with armour", mixer.get(3));
    }

    @Test
    void theArmourTooltipNeedsTheFlagAndShowsOnlyTheDataStored() {
        ItemStack stack = armour("t");
        stack.m_41783_().m_128379_("QQMixerArmour", false);
        // Without the flag, only the name line is left.
        assertEquals(1, lines(stack).size());
        stack.m_41783_().m_128379_("QQMixerArmour", true);
        stack.m_41783_().m_128473_("QQBangData");
        // With the flag but no data, only the heading follows the name.
        assertEquals("QQ Mixer Armour", lines(stack).get(1));
        assertEquals(2, lines(stack).size());
    }
}
