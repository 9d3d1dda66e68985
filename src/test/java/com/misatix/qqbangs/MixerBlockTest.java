/*
 * Tests the placed mixer block through simulated right-clicks, whose action-bar replies are
 * recorded, and through save and load of its block entity. A run follows a fixed order: insert
 * armour, insert a bang, sneak-click to start, then a tick after PROCESS_TIME completes it, and an
 * empty-hand click collects the result. Each test uses its own block position along z at x 4000 so
 * the tests do not meet in the shared world.
 */
package com.misatix.qqbangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.misatix.qqbangs.blockentity.QQMixerBlockEntity;
import com.misatix.qqbangs.item.ModItems;
import com.misatix.qqbangs.item.QQBangItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

class MixerBlockTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    private static QQMixerBlockEntity place(ServerPlayer p, BlockPos pos) {
        // The mixer item is placed from the main hand, and the new block entity at pos is
        // returned.
        p.m_21008_(HAND, new ItemStack(ModItems.QQ_MIXER.get()));
        ((BlockItem) ModItems.QQ_MIXER.get()).place(new BlockPlaceContext(p, HAND, pos));
        return (QQMixerBlockEntity) p.m_9236_().m_7702_(pos);
    }

    // Clicks with the stack in hand; answers the action bar line shown, or null.
    private static String use(ServerPlayer p, BlockPos pos, ItemStack held) {
        // The held stack is the very object the block acts on, so callers can check its count
        // afterwards to see what was taken.
        p.m_21008_(HAND, held);
        int shown = p.actionBar.size();
        Level level = p.m_9236_();
        level.getBlockState(pos).m_60734_().m_6227_(level.getBlockState(pos), level, pos, p, HAND, new BlockHitResult());
        // Only the first action-bar line added by this click is returned; an insert that shows
        // nothing gives null.
        return p.actionBar.size() > shown ? p.actionBar.get(shown).getString() : null;
    }

    // The player leaves and joins again: the mixer is saved and a new one loads what it saved.
    private static QQMixerBlockEntity rejoin(ServerPlayer p, BlockPos pos) {
        // The mixer is saved and reloaded, so the block entity returned here is a new object.
        Game.get().server.rejoin(p);
        return (QQMixerBlockEntity) p.m_9236_().m_7702_(pos);
    }

    private static ItemStack bang() {
        // The fixed stats include a negative and a zero so the tests can see them copied as they
        // are.
        return QQBangItem.createQQBang(50, 7, -3, 0, 12, -9, 4);
    }

    @Test
    void placedMixerRunsArmourAndBangIntoMixedArmour() {
        ServerPlayer p = Game.join("MixerRunner", 0);
        p.setDirection(Direction.EAST);
        BlockPos pos = new BlockPos(4000, 70, 0);
        QQMixerBlockEntity mixer = place(p, pos);
        // A player facing east places a block that faces west, toward the player.
        assertEquals(Direction.WEST, p.m_9236_().getBlockState(pos).getValue(BlockStateProperties.f_61374_));
        List<String> shown = new ArrayList<>();
        // Status replies are collected in order and compared all together at the end.
        shown.add(use(p, pos, ItemStack.f_41583_));
        ItemStack armour = new ItemStack(Items.IRON_CHESTPLATE, 2), b = bang();
        assertNull(use(p, pos, armour));
        shown.add(use(p, pos, ItemStack.f_41583_));
        assertNull(use(p, pos, b));
        // One of the two chestplates is taken, and the whole bang is used up.
        assertEquals(1, armour.getCount());
        assertTrue(b.m_41619_());
        shown.add(use(p, pos, ItemStack.f_41583_));
        p.setShiftKeyDown(true);
        shown.add(use(p, pos, ItemStack.f_41583_));
        p.setShiftKeyDown(false);
        // The timer counts down from 20:00 as minutes and seconds; a second may have passed, so
        // 19:5x also passes.
        assertTrue(use(p, pos, ItemStack.f_41583_).matches("QQ Mixer: (20:00|19:5\\d)"));
        CompoundTag saved = mixer.saveWithoutMetadata();
        // The saved start time is pushed back by PROCESS_TIME and loaded again, so the next tick
        // sees the run as finished.
        saved.m_128356_("StartTime", System.currentTimeMillis() - QQMixerBlockEntity.PROCESS_TIME);
        mixer.m_142466_(saved);
        p.m_9236_().tick();
        // Clicking a finished mixer with armour only reports COMPLETE and takes nothing.
        shown.add(use(p, pos, armour));
        assertEquals(1, armour.getCount());
        // An empty-hand click collects the result into the hand and shows no line.
        assertNull(use(p, pos, ItemStack.f_41583_));
        assertEquals(List.of("QQ Mixer: Insert armour", "QQ Mixer: Insert QQ Bang", "QQ Mixer: Ready",
                "QQ Mixer started! 20 minutes remaining.", "QQ Mixer: COMPLETE"), shown);
        ItemStack mixed = p.m_21205_();
        assertEquals("[QQ MIXED] Iron Chestplate", mixed.m_41786_().getString());
        assertTrue(mixed.m_150930_(Items.IRON_CHESTPLATE) && mixed.getCount() == 1);
        assertTrue(mixed.m_41783_().m_128471_("QQMixerArmour"));
        CompoundTag data = mixed.m_41783_().m_128469_("QQBangData");
        assertFalse(data.m_128461_("MixerID").isEmpty());
        String[] keys = {"Level", "Strength", "StrikePower", "Resistance", "Vitality", "KiPower", "Energy"};
        int[] values = {50, 7, -3, 0, 12, -9, 4};
        for (int i = 0; i < 7; i++) assertEquals(values[i], data.m_128451_(keys[i]), keys[i]);
        // After collection, the mixer is empty and asks for armour again.
        assertEquals("QQ Mixer: Insert armour", use(p, pos, ItemStack.f_41583_));
    }

    @Test
    void savedMixerKeepsItsRunAndFinishesOnTheFirstTickAfterLoading() {
        ServerPlayer p = Game.join("MixerSaver", 0);
        BlockPos pos = new BlockPos(4000, 70, 1);
        Level level = p.m_9236_();
        QQMixerBlockEntity mixer = place(p, pos);
        use(p, pos, new ItemStack(Items.IRON_CHESTPLATE));
        use(p, pos, bang());
        p.setShiftKeyDown(true);
        use(p, pos, ItemStack.f_41583_);
        CompoundTag saved = mixer.saveWithoutMetadata();
        QQMixerBlockEntity fresh = rejoin(p, pos);
        assertNotSame(mixer, fresh);
        // The reloaded entity saves exactly what the old one saved.
        assertEquals(saved, fresh.saveWithoutMetadata());
        level.tick();
        // Time is left on the run, so a tick after loading keeps it processing with both inputs
        // inside.
        assertTrue(fresh.isProcessing() && fresh.hasArmour() && fresh.hasQQBang());
        // The start time is set a minute past completion, so the first tick after the next load
        // finishes the run.
        saved.m_128356_("StartTime", System.currentTimeMillis() - QQMixerBlockEntity.PROCESS_TIME - 60_000);
        fresh.m_142466_(saved);
        fresh = rejoin(p, pos);
        level.tick();
        // Finishing clears the inputs and the processing state, and leaves only the result.
        assertFalse(fresh.isProcessing() || fresh.hasArmour() || fresh.hasQQBang());
        CompoundTag done = fresh.saveWithoutMetadata();
        fresh = rejoin(p, pos);
        assertEquals("[QQ MIXED] Iron Chestplate", fresh.getResult().m_41786_().getString());
        // The result and the rest of the finished state survive another save and load unchanged.
        assertEquals(done, fresh.saveWithoutMetadata());
    }

    @Test
    void breakingDropsContentsAndStillValidNeedsTheBlockWithinEightBlocks() {
        ServerPlayer p = Game.join("MixerBreaker", 0);
        BlockPos pos = new BlockPos(4000, 70, 2);
        Level level = p.m_9236_();
        QQMixerBlockEntity mixer = place(p, pos);
        use(p, pos, new ItemStack(Items.IRON_CHESTPLATE));
        use(p, pos, bang());
        // The distance from the block centre (4000.5, 70.5, 2.5) is exactly 8, which still counts;
        // at 10.6 it is 8.1, which does not.
        p.setPos(4000.5, 70.5, 10.5);
        assertTrue(mixer.stillValid(p));
        p.setPos(4000.5, 70.5, 10.6);
        assertFalse(mixer.stillValid(p));
        p.setPos(4000.5, 70.5, 2.5);
        // Removing the block drops its contents at the block centre, and the old entity stops
        // being valid.
        level.removeBlock(pos);
        assertNull(level.m_7702_(pos));
        assertFalse(mixer.stillValid(p));
        List<ItemEntity> drops = level.getEntities().stream().filter(e -> e instanceof ItemEntity && e.getX() == 4000.5
                && e.getY() == 70.5 && e.getZ() == 2.5).map(e -> (ItemEntity) e).toList();
        // The drops are removed from the world so entity counts in other tests are unaffected.
        level.getEntities().removeAll(drops);
        // Armour drops before the bang; the stacks are compared by toString.
        assertEquals(List.of(new ItemStack(Items.IRON_CHESTPLATE).toString(), bang().toString()),
                drops.stream().map(e -> e.getItem().toString()).toList());
    }

    @Test
    void clicksRefuseWrongOrSecondInputsAndCreativeKeepsTheHeldStack() {
        ServerPlayer p = Game.join("MixerRules", 0);
        BlockPos pos = new BlockPos(4000, 70, 3);
        place(p, pos);
        ItemStack mixed = new ItemStack(Items.IRON_CHESTPLATE);
        // An item carrying the QQMixerArmour flag is refused just like a sword, and both keep
        // their count.
        mixed.m_41784_().m_128379_("QQMixerArmour", true);
        for (ItemStack refused : List.of(new ItemStack(Items.IRON_SWORD), mixed)) {
            assertEquals("QQ Mixer: Insert armour", use(p, pos, refused));
            assertEquals(1, refused.getCount());
        }
        // With this ability flag set, inserts no longer shrink the held stack, so the counts
        // checked at the end are still 1.
        p.m_150110_().f_35937_ = true;
        ItemStack armour = new ItemStack(Items.IRON_CHESTPLATE), b = bang();
        assertNull(use(p, pos, armour));
        // Once armour is in, a second armour piece is refused with a prompt for the bang.
        assertEquals("QQ Mixer: Insert QQ Bang", use(p, pos, new ItemStack(Items.IRON_CHESTPLATE)));
        p.setShiftKeyDown(true);
        // Sneak-clicking without a bang does not start a run.
        assertEquals("QQ Mixer: Insert QQ Bang", use(p, pos, ItemStack.f_41583_));
        p.setShiftKeyDown(false);
        assertNull(use(p, pos, b));
        // A second bang is refused once both inputs are in.
        assertEquals("QQ Mixer: Ready", use(p, pos, bang()));
        assertEquals(1, armour.getCount());
        assertEquals(1, b.getCount());
    }

    @Test
    void mixerItemTooltipShowsItsInstructions() {
        List<String> lines = new ItemStack(ModItems.QQ_MIXER.get()).getTooltipLines(Game.get().player, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
        // The name appears twice, followed by the instruction lines with blank lines between
        // groups.
        assertEquals(List.of("QQ Mixer", "QQ Mixer", "", "1. Right-click with armour", "2. Right-click with a QQ Bang",
                "3. Sneak + right-click to start", "Processing time: 20 minutes", "", "When finished:",
                "Right-click with an empty hand", "to collect the finished armour.", "", "Armour + QQ Bang are consumed."), lines);
    }
}
