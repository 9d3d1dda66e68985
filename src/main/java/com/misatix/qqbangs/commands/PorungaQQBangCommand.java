/*
 * Adds a /qqbang porunga_wish <player> node, gated on the source's m_6761_(2) check, that gives a
 * named player a QQ Bang whose level band depends on how many such wishes that player has made.
 * The count lives in the target's persistent data and is bumped and saved before the level is
 * rolled. All six stats are then rolled uniformly within a bound that QQBangItem derives from the
 * level. The stack is handed over through m_150109_().m_36054_, falling back to m_36176_, and the
 * target gets a chat message.
 */
package com.misatix.qqbangs.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.misatix.qqbangs.item.QQBangItem;

import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class PorungaQQBangCommand {

    /**
     * This key differs from the one /qqbang porungawish uses, so the two commands keep separate
     * counters that advance independently.
     */
    private static final String WISH_COUNT_TAG = "QQBangs_PorungaQQBangWishCount";

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.m_82127_("qqbang")
                        .then(Commands.m_82127_("porunga_wish")
                                .requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("player", StringArgumentType.word())
                                        .executes(PorungaQQBangCommand::execute)
                                )
                        )
        );
    }

    private static int execute(CommandContext<CommandSourceStack> ctx) {

        String playerName = StringArgumentType.getString(ctx, "player");

        ServerPlayer target = ctx.getSource()
                .m_81377_()
                .m_6846_()
                .m_11255_(playerName);

        // An unmatched name returns 0 before any data is read or written, so a typo does not use
        // up a wish.
        if (target == null) return 0;

        CompoundTag data = target.getPersistentData();
        // The count is one-based: the stored value is read and incremented, so a stored 0 makes
        // this call wish 1.
        int count = data.m_128451_(WISH_COUNT_TAG);
        count++;

        int minLevel;
        int maxLevel;

        // The first three wishes escalate in level range; later wishes roll over the full range
        if (count == 1) {
            minLevel = 41;
            maxLevel = 80;
        } else if (count == 2) {
            minLevel = 80;
            maxLevel = 140;
        } else if (count == 3) {
            minLevel = 140;
            maxLevel = 200;
        } else {
            minLevel = 1;
            maxLevel = 200;
        }

        // The count is stored before any rolling and is never reset, so every wish after the third
        // keeps using the 1..200 band.
        data.m_128405_(WISH_COUNT_TAG, count);

        Random random = new Random();
        // The bound is the span plus one so both ends are inclusive: for wish 2, 80 + nextInt(61)
        // gives 80..140.
        int bangLevel = minLevel + random.nextInt((maxLevel - minLevel) + 1);
        int max = QQBangItem.getMaximumStat(bangLevel);

        int strength = randomStat(random, max);
        int strikePower = randomStat(random, max);

        int resistance = randomStat(random, max);
        int vitality = randomStat(random, max);

        int kiPower = randomStat(random, max);
        int energy = randomStat(random, max);

        ItemStack bang = QQBangItem.createQQBang(
                bangLevel,
                strength,
                strikePower,
                resistance,
                vitality,
                kiPower,
                energy
        );

        // If m_36054_ returns false, the same stack is passed to m_36176_ instead.
        if (!target.m_150109_().m_36054_(bang)) {
            target.m_36176_(bang, false);
        }

        target.m_5661_(Component.m_237113_(
                "Porunga granted you a Level " + bangLevel + " QQ Bang!"
        ), false);

        return 1;
    }

    // Uniform value in [-max, max]
    private static int randomStat(Random random, int max) {
        // For max = 5 this is nextInt(11) - 5, giving -5..5, and max = 0 always gives 0. A
        // negative max makes the bound non-positive, and nextInt throws IllegalArgumentException.
        return random.nextInt(max * 2 + 1) - max;
    }
}
