/*
 * Defines the QQ Bang as a single curio whose level and six signed stats are stored as integers in
 * its tag. Stacks are built by createQQBang from given values, or by generateQQBang, which rolls
 * each stat within plus or minus a level-dependent maximum taken from the config. Equipping on the
 * server hands the stack to DMZBonusHandler, unequipping clears its bonus, and the tooltip reads
 * the same tag keys back.
 */
package com.misatix.qqbangs.item;

import com.misatix.qqbangs.config.QQBangsConfig;
import com.misatix.qqbangs.dmz.DMZBonusHandler;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * QQ Bang Item.
 * <p>
 * This item uses the Curios API.
 * The item itself does not directly apply stat bonuses.
 * Instead, DMZBonusHandler applies the bonuses into Dragon Minez stats.
 */
public class QQBangItem extends Item implements ICurioItem {

    /**
     * Tag keys for the level and the six stats; DMZBonusHandler and QQMixerTooltip read stats by
     * these same names.
     */
    public static final String LEVEL = "QQLevel";

    public static final String STRENGTH = "Strength";
    public static final String STRIKE_POWER = "StrikePower";
    public static final String RESISTANCE = "Resistance";
    public static final String VITALITY = "Vitality";
    public static final String KI_POWER = "KiPower";
    public static final String ENERGY = "Energy";

    /**
     * Inclusive level bounds applied by every clamp in this class.
     */
    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 200;

    public QQBangItem(Properties properties) {
        super(properties);
    }

    public static ItemStack createQQBang(
            int level,
            int strength,
            int strikePower,
            int resistance,
            int vitality,
            int kiPower,
            int energy
    ) {
        // Only the level is clamped: 250 becomes 200 and 0 becomes 1, while the stats are stored
        // as given.
        level = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));

        ItemStack stack = new ItemStack(ModItems.QQ_BANG.get());
        // Creates the tag if it is absent, so the returned stack always has all seven keys.
        CompoundTag tag = stack.m_41784_();

        tag.m_128405_(LEVEL, level);

        tag.m_128405_(STRENGTH, strength);
        tag.m_128405_(STRIKE_POWER, strikePower);
        tag.m_128405_(RESISTANCE, resistance);
        tag.m_128405_(VITALITY, vitality);
        tag.m_128405_(KI_POWER, kiPower);
        tag.m_128405_(ENERGY, energy);

        return stack;
    }

    public static ItemStack generateQQBang(int level, RandomSource random) {
        level = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));

        // All six stats share one maximum for the clamped level.
        int maximum = getMaximumStat(level);

        int strength = generateStat(maximum, random);
        int strikePower = generateStat(maximum, random);
        int resistance = generateStat(maximum, random);
        int vitality = generateStat(maximum, random);
        int kiPower = generateStat(maximum, random);
        int energy = generateStat(maximum, random);

        return createQQBang(
                level,
                strength,
                strikePower,
                resistance,
                vitality,
                kiPower,
                energy
        );
    }

    public static int getMaximumStat(int level) {
        level = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
        return QQBangsConfig.getMaximumStat(level);
    }

    private static int generateStat(int maximum, RandomSource random) {
        // nextInt(2m+1) yields 0 to 2m, and subtracting m centres the range: with maximum 13 the
        // bound is 27 and results run from -13 to 13. A maximum of 0 always gives 0.
        return random.m_188503_((maximum * 2) + 1) - maximum;
    }

    /**
     * Returns 0 for an empty stack, a stack without a tag or a missing key, so callers cannot tell
     * an absent stat from a rolled 0.
     */
    public static int getStat(ItemStack stack, String stat) {
        if (stack.m_41619_()) {
            return 0;
        }

        CompoundTag tag = stack.m_41783_();

        if (tag == null) {
            return 0;
        }

        return tag.m_128451_(stat);
    }

    public static int getLevel(ItemStack stack) {
        return getStat(stack, LEVEL);
    }

    /**
     * Only allow equipping into the QQ Bang curio slot.
     */
    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return slotContext.identifier().equals("qq_bang");
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        // Client-side equips are ignored, so the stats capability is changed only on the server.
        if (slotContext.entity().m_9236_().m_5776_()) {
            return;
        }

        if (!(slotContext.entity() instanceof ServerPlayer player)) {
            return;
        }

        // applyQQBang clears the previous QQ Bang entries first, so re-equipping does not stack
        // bonuses.
        DMZBonusHandler.applyQQBang(player, stack);
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        if (slotContext.entity().m_9236_().m_5776_()) {
            return;
        }

        if (!(slotContext.entity() instanceof ServerPlayer player)) {
            return;
        }

        // Clears every entry under the shared bonus name, whatever stack was worn.
        DMZBonusHandler.removeQQBang(player);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The name is fixed and ignores the tag, so every QQ Bang shows the same purple name.
        return Component.m_237113_("QQ Bang").m_130940_(ChatFormatting.LIGHT_PURPLE);
    }

    @Override
    public void m_7373_(
            ItemStack stack,
            @Nullable Level level,
            List<Component> tooltip,
            TooltipFlag flag
    ) {
        // An untagged stack shows Level 0, below MIN_LEVEL, because getLevel falls back to 0.
        int qqLevel = getLevel(stack);

        tooltip.add(
                Component.m_237113_("Level " + qqLevel)
                        .m_130940_(ChatFormatting.GOLD)
        );

        tooltip.add(Component.m_237119_());

        addStat(tooltip, "Strength", getStat(stack, STRENGTH));
        addStat(tooltip, "Strike Power", getStat(stack, STRIKE_POWER));
        addStat(tooltip, "Resistance", getStat(stack, RESISTANCE));
        addStat(tooltip, "Vitality", getStat(stack, VITALITY));
        addStat(tooltip, "Ki Power", getStat(stack, KI_POWER));
        addStat(tooltip, "Energy", getStat(stack, ENERGY));
    }

    private static void addStat(List<Component> tooltip, String name, int value) {
        ChatFormatting formatting;

        if (value > 0) {
            formatting = ChatFormatting.GREEN;
        } else if (value < 0) {
            formatting = ChatFormatting.RED;
        } else {
            formatting = ChatFormatting.GRAY;
        }

        // Only positive values need a "+", since negatives already print their "-": 5 shows "+5"
        // in green, -3 shows "-3" in red and 0 shows "0" in grey.
        String sign = value > 0 ? "+" : "";

        tooltip.add(
                Component.m_237113_(name + ": " + sign + value)
                        .m_130940_(formatting)
        );
    }
}
