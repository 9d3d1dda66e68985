/*
 * Defines /qqgenerate <level>, gated on the source's m_6761_(2) check, which builds a QQ Bang at
 * exactly the requested level through QQBangItem.generateQQBang. It uses the executing player's
 * own m_217043_ random source, hands the stack to that player and confirms in chat.
 */
package com.misatix.qqbangs.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.misatix.qqbangs.item.QQBangItem;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class QQBangGenerateCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.m_82127_("qqgenerate")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("level", IntegerArgumentType.integer(QQBangItem.MIN_LEVEL, QQBangItem.MAX_LEVEL))
                                .executes(ctx -> {

                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    int level = IntegerArgumentType.getInteger(ctx, "level");

                                    ItemStack bang =
                                            QQBangItem.generateQQBang(level, player.m_217043_());

                                    // If m_36054_ returns false, the stack is passed to m_36176_
                                    // instead, matching the other give paths.
                                    if (!player.m_150109_().m_36054_(bang)) {
                                        player.m_36176_(bang, false);
                                    }

                                    player.m_213846_(
                                            Component.m_237113_("Generated Level " + level + " QQ Bang.")
                                    );

                                    return 1;
                                })
                        )
        );
    }
}
