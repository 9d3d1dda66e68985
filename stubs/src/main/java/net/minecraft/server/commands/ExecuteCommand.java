// Stand-in for Minecraft 1.20.1: the vanilla `execute as <player> run <command>` branch.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

/**
 * The target is one player name here, where the game takes an entity selector that may match many
 * entities and runs the command for each.
 */
public class ExecuteCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        CommandNode<CommandSourceStack> execute = dispatcher.register(Commands.m_82127_("execute").requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("run").redirect(dispatcher.getRoot())));
        dispatcher.register(Commands.m_82127_("execute").then(Commands.m_82127_("as")
                .then(Commands.m_82129_("targets", StringArgumentType.word()).redirect(execute, ctx -> {
                    ServerPlayer target = ctx.getSource().m_81377_().m_6846_().m_11255_(ctx.getArgument("targets", String.class));
                    if (target == null) throw new CommandSyntaxException("No entity was found");
                    return ctx.getSource().withEntity(target);
                }))));
    }
}
