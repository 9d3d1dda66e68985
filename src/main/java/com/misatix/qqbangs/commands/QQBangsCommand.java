/*
 * Builds the /qqbang command tree and a separate /qqbangtest toggle. Its subcommands either open
 * the combiner or mixer menu or hand out QQ Bangs. A bang's level comes from a fixed range or, for
 * porungawish, from a band chosen by a per-player counter in persistent data. The bare /qqbang
 * checks the operator condition itself and gives a random-level bang. mix is reachable by
 * everyone, but for non-operators it is throttled by a per-player deadline timestamp.
 */
package com.misatix.qqbangs.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.misatix.qqbangs.dmz.DMZBonusHandler;
import com.misatix.qqbangs.item.QQBangItem;
import com.misatix.qqbangs.menu.QQBangCombinerMenu;
import com.misatix.qqbangs.menu.QQBangMixMenu;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;

public class QQBangsCommand {
    private static final String MIX_COOLDOWN = "QQBangsMixCooldown";
    /**
     * This is 15 minutes in milliseconds: 15 * 60 * 1000 = 900000, which fits in int arithmetic
     * before widening to long. It is added to System.currentTimeMillis() to form the deadline.
     */
    private static final long MIX_COOLDOWN_TIME = 15 * 60 * 1000;
    /**
     * This key differs from PorungaQQBangCommand's counter. After each porungawish it holds the
     * zero-based position in the four-wish cycle.
     */
    private static final String PORUNGA_WISH_COUNT = "QQBangsPorungaWishCount";

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.m_82127_("qqbang")

                        .then(Commands.m_82127_("combine")
                                .requires(source -> source.m_6761_(2))
                                .executes(ctx -> {

                                    ServerPlayer player =
                                            ctx.getSource().m_81375_();

                                    // Each call builds a fresh QQBangCombinerMenu from the id and
                                    // inventory that SimpleMenuProvider supplies, titled "QQ Bang
                                    // Combiner".
                                    player.m_5893_(
                                            new SimpleMenuProvider(
                                                    (id, inv, p) ->
                                                            new QQBangCombinerMenu(id, inv),
                                                    Component.m_237113_("QQ Bang Combiner")
                                            )
                                    );

                                    return 1;
                                })
                        )

    .then(Commands.m_82127_("mix")
            .requires(source -> source.m_6761_(0))
            .executes(ctx -> {

        ServerPlayer player = ctx.getSource().m_81375_();
        // isOp is computed once and reused, so the cooldown check before opening and the cooldown
        // write after opening always take the same branch.
        boolean isOp = player.m_20310_(2);

        // Non-operators are limited by a wall-clock cooldown stored on the player
        if (!isOp) {
            long now = System.currentTimeMillis();
            CompoundTag data = player.getPersistentData();
            // The stored value is an absolute wall-clock deadline, not a remaining duration. Any
            // value not later than now lets the call through.
            long nextUse = data.m_128454_(MIX_COOLDOWN);

            if (nextUse > now) {
                // Integer division floors both parts: 125500 ms left gives 125 s, shown as "2m
                // 5s".
                long seconds = (nextUse - now) / 1000;
                long minutes = seconds / 60;
                seconds = seconds % 60;

                player.m_213846_(
                        Component.m_237113_(
                                "You must wait " + minutes + "m " + seconds + "s before using /qqbang mix again."
                        )
                );
                return 0;
            }
        }

        player.m_5893_(
                new SimpleMenuProvider(
                        (id, inv, p) -> new QQBangMixMenu(id, inv),
                        Component.m_237113_("QQ Bang Mixer")
                )
        );

        // The deadline is written only after the menu has been opened, and only for non-operators,
        // so operators never accumulate a cooldown.
        if (!isOp) {
            long now = System.currentTimeMillis();
            CompoundTag data = player.getPersistentData();
            data.m_128356_(MIX_COOLDOWN, now + MIX_COOLDOWN_TIME);

            player.m_213846_(
                    Component.m_237113_("QQ Bang Mixer used. You can use it again in 15 minutes.")
            );
        } else {
            player.m_213846_(
                    Component.m_237113_("QQ Bang Mixer opened. OPs have no cooldown.")
            );
        }

        return 1;
    })
)

                        .then(Commands.m_82127_("wish")
                                .requires(source -> source.m_6761_(2))
                                .executes(ctx -> {

                                    ServerPlayer player =
                                            ctx.getSource().m_81375_();

                                    // The +1 shifts the draw so that a result of 0 becomes level
                                    // 1.
                                    int level = player.m_217043_().m_188503_(40) + 1;

                                    ItemStack bang =
                                            QQBangItem.generateQQBang(level, player.m_217043_());

                                    // If m_36054_ returns false, the stack is passed to m_36176_
                                    // instead.
                                    if (!player.m_150109_().m_36054_(bang)) {
                                        player.m_36176_(bang, false);
                                    }

                                    player.m_213846_(
                                            Component.m_237113_(
                                                    "Shenron granted you a Level "
                                                            + level
                                                            + " QQ Bang!"
                                            )
                                    );

                                    return 1;
                                })
                        )

                        .then(Commands.m_82127_("porungawish")
                                .requires(source -> source.m_6761_(2))
                                .executes(ctx -> {

                                    ServerPlayer player =
                                            ctx.getSource().m_81375_();

                                    CompoundTag data =
                                            player.getPersistentData();

                                    int wishCount =
                                            data.m_128451_(PORUNGA_WISH_COUNT);

                                    int minLevel;
                                    int maxLevel;
                                    int wishNumber;

                                    // The stored value picks the band. 0, 1 and 2 give the
                                    // escalating bands and wishNumber 1 to 3. Any other value,
                                    // including one above 3, takes the full 1..200 band as wish 4.
                                    switch (wishCount) {

                                        case 0 -> {
                                            minLevel = 41;
                                            maxLevel = 80;
                                            wishNumber = 1;
                                        }

                                        case 1 -> {
                                            minLevel = 80;
                                            maxLevel = 140;
                                            wishNumber = 2;
                                        }

                                        case 2 -> {
                                            minLevel = 140;
                                            maxLevel = 200;
                                            wishNumber = 3;
                                        }

                                        default -> {
                                            minLevel = 1;
                                            maxLevel = 200;
                                            wishNumber = 4;
                                        }
                                    }

                                    // The bound is the span plus one, added to minLevel. For
                                    // example, case 1 computes m_188503_(61) + 80.
                                    int level =
                                            player.m_217043_().m_188503_(
                                                    maxLevel - minLevel + 1
                                            ) + minLevel;

                                    ItemStack bang =
                                            QQBangItem.generateQQBang(level, player.m_217043_());

                                    if (!player.m_150109_().m_36054_(bang)) {
                                        player.m_36176_(bang, false);
                                    }

                                    // The counter moves only after the item has been handed over.
                                    // From 3 it reaches 4 and is reset to 0, and any larger stored
                                    // value, such as 7 becoming 8, is reset the same way.
                                    wishCount++;

                                    // The wish cycle restarts after the fourth wish
                                    if (wishCount >= 4) {
                                        wishCount = 0;
                                    }

                                    data.m_128405_(PORUNGA_WISH_COUNT, wishCount);

                                    player.m_213846_(
                                            Component.m_237113_(
                                                    "Porunga granted you a Level "
                                                            + level
                                                            + " QQ Bang!"
                                            )
                                    );

                                    // wishNumber was fixed by the switch before the counter moved,
                                    // so this message reports the wish just granted, not the next
                                    // one.
                                    player.m_213846_(
                                            Component.m_237113_(
                                                    "Porunga QQ Bang wish "
                                                            + wishNumber
                                                            + "/4 completed."
                                            )
                                    );

                                    return 1;
                                })
                        )
                        .executes(ctx -> {

                            // Unlike its children, the bare /qqbang node has no requires
                            // predicate. So the m_6761_(2) check happens here, and a failure gets
                            // a message through m_81352_ and returns 0.
                            if (!ctx.getSource().m_6761_(2)) {

                                ctx.getSource().m_81352_(
                                        Component.m_237113_(
                                                "You must be an operator to use /qqbang."
                                        )
                                );

                                return 0;
                            }

                            ServerPlayer player =
                                    ctx.getSource().m_81375_();

                            // The level is m_188503_(200) + 1, the same draw as /qqbangtest.
                            int level = player.m_217043_().m_188503_(200) + 1;

                            ItemStack bang =
                                    QQBangItem.generateQQBang(level, player.m_217043_());

                            if (!player.m_150109_().m_36054_(bang)) {
                                player.m_36176_(bang, false);
                            }

                            player.m_213846_(
                                    Component.m_237113_(
                                            "Generated random Level "
                                                    + level
                                                    + " QQ Bang!"
                                    )
                            );

                            return 1;
                        })
        );

        // /qqbangtest is registered as its own root, gated by a requires predicate rather than an
        // in-body check.
        dispatcher.register(
                Commands.m_82127_("qqbangtest")
                        .requires(source -> source.m_6761_(2))
                        .executes(ctx -> {

                            ServerPlayer player =
                                    ctx.getSource().m_81375_();

                            // Toggles a test bonus: removes an active one, otherwise applies a random one
                            if (DMZBonusHandler.hasQQBang(player)) {

                                // Removal returns before any bang is generated, so successive
                                // calls alternate between removing and applying.
                                DMZBonusHandler.removeQQBang(player);

                                player.m_213846_(
                                        Component.m_237113_("QQ Bang bonus removed.")
                                );

                                return 1;
                            }

                            int level = player.m_217043_().m_188503_(200) + 1;

                            ItemStack bang =
                                    QQBangItem.generateQQBang(level, player.m_217043_());

                            // The generated stack is only passed to applyQQBang; it is never put
                            // into the player's inventory.
                            DMZBonusHandler.applyQQBang(player, bang);

                            player.m_213846_(
                                    Component.m_237113_(
                                            "Test Level " + level + " QQ Bang applied!"
                                    )
                            );

                            return 1;
                        })
        );
    }
}
