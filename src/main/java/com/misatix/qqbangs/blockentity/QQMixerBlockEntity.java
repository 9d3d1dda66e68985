/*
 * Holds the mixer's three single-item slots and a timer, and turns an armour piece plus a QQ Bang
 * into a renamed armour copy that carries the bang's stats. Inputs enter through insertArmour and
 * insertQQBang, and startProcessing stamps the start time. The static tick then calls
 * finishProcessing once PROCESS_TIME has elapsed, leaving the output for takeResult. Each mutation
 * calls m_6596_(), and m_183515_ and m_142466_ use the same tag keys.
 */
package com.misatix.qqbangs.blockentity;

import com.misatix.qqbangs.item.ModItems;
import com.misatix.qqbangs.item.QQBangItem;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class QQMixerBlockEntity extends BlockEntity {
    private ItemStack armour = ItemStack.f_41583_;
    private ItemStack qqBang = ItemStack.f_41583_;
    private ItemStack result = ItemStack.f_41583_;

    private boolean processing = false;
    /**
     * Wall-clock milliseconds, so the countdown follows real time, including time when the block
     * is not ticked; it is 0 while idle.
     */
    private long startTime = 0;

    /**
     * 20 × 60 × 1000 = 1,200,000 ms, the twenty minutes announced by the block on start.
     */
    public static final long PROCESS_TIME = 20 * 60 * 1000;

    public QQMixerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.QQ_MIXER.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, QQMixerBlockEntity mixer) {
        if (level.m_5776_()) return;

        if (!mixer.processing) return;

        // Example: a start at 1,000,000 ms and a current time of 2,200,000 ms give an elapsed time
        // of 1,200,000, which equals PROCESS_TIME, so the mix finishes on this tick.
        long elapsed = System.currentTimeMillis() - mixer.startTime;

        if (elapsed >= PROCESS_TIME) {
            mixer.finishProcessing();
            mixer.m_6596_();
        }
    }

    public boolean startProcessing() {
        if (processing) return false;
        if (armour.m_41619_()) return false;
        if (qqBang.m_41619_()) return false;
        if (!(armour.m_41720_() instanceof ArmorItem)) return false;
        if (!qqBang.m_150930_(ModItems.QQ_BANG.get())) return false;
        // An uncollected result blocks a new run, so finishProcessing never overwrites one.
        if (!result.m_41619_()) return false;

        processing = true;
        startTime = System.currentTimeMillis();
        m_6596_();
        return true;
    }

    private void finishProcessing() {
        // If an input was emptied mid-run, for instance through a setter, the run is cancelled and
        // any remaining input stays in its slot.
        if (armour.m_41619_() || qqBang.m_41619_()) {
            processing = false;
            startTime = 0;
            return;
        }

        ItemStack mixedArmour = armour.m_41777_();
        mixedArmour.m_41764_(1);

        String originalName = mixedArmour.m_41786_().getString();
        mixedArmour.m_41714_(Component.m_237113_("[QQ MIXED] " + originalName).m_130940_(ChatFormatting.LIGHT_PURPLE));

        // Each mix gets a fresh random MixerID, so two otherwise identical results still differ in
        // their tag.
        String mixerID = UUID.randomUUID().toString();

        CompoundTag qqBangData = new CompoundTag();
        // Stats are read from the bang under its keys and rewritten on the armour; the level moves
        // from "QQLevel" to "Level", while the other names stay the same.
        int level = QQBangItem.getStat(qqBang, "QQLevel");
        int strength = QQBangItem.getStat(qqBang, "Strength");
        int strikePower = QQBangItem.getStat(qqBang, "StrikePower");
        int resistance = QQBangItem.getStat(qqBang, "Resistance");
        int vitality = QQBangItem.getStat(qqBang, "Vitality");
        int kiPower = QQBangItem.getStat(qqBang, "KiPower");
        int energy = QQBangItem.getStat(qqBang, "Energy");

        qqBangData.m_128359_("MixerID", mixerID);
        qqBangData.m_128405_("Level", level);
        qqBangData.m_128405_("Strength", strength);
        qqBangData.m_128405_("StrikePower", strikePower);
        qqBangData.m_128405_("Resistance", resistance);
        qqBangData.m_128405_("Vitality", vitality);
        qqBangData.m_128405_("KiPower", kiPower);
        qqBangData.m_128405_("Energy", energy);

        CompoundTag armourTag = mixedArmour.m_41784_();
        // insertArmour checks this flag to refuse a piece that has already been mixed.
        armourTag.m_128379_("QQMixerArmour", true);
        armourTag.m_128365_("QQBangData", qqBangData);

        result = mixedArmour;

        armour = ItemStack.f_41583_;
        qqBang = ItemStack.f_41583_;

        processing = false;
        startTime = 0;

        m_6596_();
    }

    /**
     * Accepts the stack only while idle, with empty armour and result slots, and only a non-empty
     * ArmorItem stack not flagged QQMixerArmour. It stores a count-1 copy and leaves shrinking the
     * stack to the caller.
     */
    public boolean insertArmour(ItemStack stack) {
        if (processing) return false;
        if (!armour.m_41619_()) return false;
        if (!result.m_41619_()) return false;
        if (stack.m_41619_()) return false;
        if (!(stack.m_41720_() instanceof ArmorItem)) return false;

        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128471_("QQMixerArmour")) {
            return false;
        }

        armour = stack.m_41777_();
        armour.m_41764_(1);
        m_6596_();
        return true;
    }

    /**
     * Follows the same rules as insertArmour, but the stack must be the QQ_BANG item and no flag
     * is checked.
     */
    public boolean insertQQBang(ItemStack stack) {
        if (processing) return false;
        if (!qqBang.m_41619_()) return false;
        if (!result.m_41619_()) return false;
        if (stack.m_41619_()) return false;
        if (!stack.m_150930_(ModItems.QQ_BANG.get())) return false;

        qqBang = stack.m_41777_();
        qqBang.m_41764_(1);
        m_6596_();
        return true;
    }

    /**
     * The take methods return an empty stack while processing. Otherwise each hands over the
     * stored stack itself and clears the slot.
     */
    public ItemStack takeArmour() {
        if (processing) return ItemStack.f_41583_;

        ItemStack stack = armour;
        armour = ItemStack.f_41583_;
        m_6596_();
        return stack;
    }

    public ItemStack takeQQBang() {
        if (processing) return ItemStack.f_41583_;

        ItemStack stack = qqBang;
        qqBang = ItemStack.f_41583_;
        m_6596_();
        return stack;
    }

    public ItemStack takeResult() {
        if (processing) return ItemStack.f_41583_;

        ItemStack stack = result;
        result = ItemStack.f_41583_;
        m_6596_();
        return stack;
    }

    /**
     * Priority runs as follows: a running timer, then a waiting result, then the first missing
     * input, else Ready. Example: 75,500 ms left gives 75,500/1000/60 = 1 and (75,500/1000) % 60 =
     * 15, shown as "QQ Mixer: 01:15".
     */
    public String getStatusMessage() {
        if (processing) {
            long remaining = getRemainingTime();
            long minutes = remaining / 1000 / 60;
            long seconds = (remaining / 1000) % 60;
            return "QQ Mixer: " + String.format("%02d:%02d", minutes, seconds);
        }

        if (!result.m_41619_()) {
            return "QQ Mixer: COMPLETE";
        }

        if (armour.m_41619_()) {
            return "QQ Mixer: Insert armour";
        }

        if (qqBang.m_41619_()) {
            return "QQ Mixer: Insert QQ Bang";
        }

        return "QQ Mixer: Ready";
    }

    public long getRemainingTime() {
        if (!processing) return 0;

        long elapsed = System.currentTimeMillis() - startTime;
        // Clamped to 0 for the span between the deadline passing and the next tick finishing the
        // run.
        return Math.max(0, PROCESS_TIME - elapsed);
    }

    public float getProgress() {
        if (!processing) return 0.0f;

        long elapsed = System.currentTimeMillis() - startTime;
        // The fraction of PROCESS_TIME elapsed, capped at 1; for example, 300,000 ms gives 0.25.
        return Math.min(1.0f, (float) elapsed / PROCESS_TIME);
    }

    /**
     * Called from the block's m_6810_; each non-empty slot is spawned as a copy at the block
     * centre.
     */
    public void dropContents(Level level, BlockPos pos) {
        if (!armour.m_41619_()) {
            drop(level, pos, armour);
        }
        if (!qqBang.m_41619_()) {
            drop(level, pos, qqBang);
        }
        if (!result.m_41619_()) {
            drop(level, pos, result);
        }
    }

    private static void drop(Level level, BlockPos pos, ItemStack stack) {
        ItemEntity itemEntity = new ItemEntity(level,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack.m_41777_());
        level.m_7967_(itemEntity);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);

        // Empty slots are left out of the tag. m_142466_ resets all three slots to empty before
        // reading, so a missing key loads as an empty slot.
        if (!armour.m_41619_()) {
            tag.m_128365_("Armour", armour.m_41739_(new CompoundTag()));
        }

        if (!qqBang.m_41619_()) {
            tag.m_128365_("QQBang", qqBang.m_41739_(new CompoundTag()));
        }

        if (!result.m_41619_()) {
            tag.m_128365_("Result", result.m_41739_(new CompoundTag()));
        }

        // Both values are always written, so after a reload the countdown continues from the same
        // wall-clock start.
        tag.m_128379_("Processing", processing);
        tag.m_128356_("StartTime", startTime);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);

        armour = ItemStack.f_41583_;
        qqBang = ItemStack.f_41583_;
        result = ItemStack.f_41583_;

        if (tag.m_128441_("Armour")) {
            armour = ItemStack.m_41712_(tag.m_128469_("Armour"));
        }

        if (tag.m_128441_("QQBang")) {
            qqBang = ItemStack.m_41712_(tag.m_128469_("QQBang"));
        }

        if (tag.m_128441_("Result")) {
            result = ItemStack.m_41712_(tag.m_128469_("Result"));
        }

        processing = tag.m_128471_("Processing");
        startTime = tag.m_128454_("StartTime");
    }

    public ItemStack getArmour() { return armour; }
    public ItemStack getQQBang() { return qqBang; }
    public ItemStack getResult() { return result; }
    public boolean isProcessing() { return processing; }
    public boolean hasResult() { return !result.m_41619_(); }
    public boolean hasArmour() { return !armour.m_41619_(); }
    public boolean hasQQBang() { return !qqBang.m_41619_(); }

    public void setArmour(ItemStack stack) {
        this.armour = stack;
        m_6596_();
    }

    public void setQQBang(ItemStack stack) {
        this.qqBang = stack;
        m_6596_();
    }

    public void setResult(ItemStack stack) {
        this.result = stack;
        m_6596_();
    }

    /**
     * Returns false once the level is gone or another block entity occupies this position.
     * Otherwise it compares the player's m_20275_ value for the block centre against 64.0.
     */
    public boolean stillValid(Player player) {
        if (this.f_58857_ == null) return false;
        if (this.f_58857_.m_7702_(this.f_58858_) != this) return false;
        return player.m_20275_(this.f_58858_.m_123341_() + 0.5D,
                this.f_58858_.m_123342_() + 0.5D, this.f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }
}
