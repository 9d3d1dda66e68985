// Stand-in for DragonMineZ: a wish that runs commands from the server's source for the player who picks it.
package com.dragonminez.common.wish.wishes;

import com.dragonminez.common.wish.Wish;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandWish extends Wish {
    private final String[] commands;

    public CommandWish(String name, String description, String[] commands) {
        super(name, description);
        this.commands = commands;
    }

    public String[] getCommands() { return commands.clone(); }

    @Override
    public void grant(ServerPlayer player) throws CommandSyntaxException {
        MinecraftServer server = player.getServer();
        for (String command : commands) server.runCommand(server.createCommandSourceStack(), command.replace("%player%", player.getScoreboardName()));
    }
}
