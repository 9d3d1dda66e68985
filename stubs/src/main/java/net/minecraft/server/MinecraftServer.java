// Stand-in for Minecraft 1.20.1: the server: one level, its players, its commands and its ticks.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.commands.ExecuteCommand;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Level overworld = new Level(false);
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Starting the server registers every command. */
    public MinecraftServer() {
        ExecuteCommand.register(dispatcher);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public PlayerList m_6846_() { return playerList; }
    public Level overworld() { return overworld; }
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** A player joins: it is listed, then the datapack sync reaches it. */
    public ServerPlayer join(String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(this, name);
        player.setPermissionLevel(permissionLevel);
        playerList.m_11314_().add(player);
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, player));
        return player;
    }

    /** The player leaves and joins again: the world is saved and loaded back, then the player is synced as on joining. */
    public Map<BlockPos, CompoundTag> rejoin(ServerPlayer player) {
        playerList.m_11314_().remove(player);
        player.f_36096_ = player.inventoryMenu;
        Map<BlockPos, CompoundTag> saved = overworld.reloadBlockEntities();
        playerList.m_11314_().add(player);
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, player));
        return saved;
    }

    /** /reload: the datapack sync goes to everyone at once. */
    public void reload() { MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, null)); }

    public int runCommand(ServerPlayer player, String line) throws CommandSyntaxException {
        return runCommand(new CommandSourceStack(player, this, player.getPermissionLevel()), line);
    }

    public int runCommand(CommandSourceStack source, String line) throws CommandSyntaxException {
        return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
    }

    /** The server's own source: no player, permission level 4. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(null, this, 4); }

    public void tick() {
        for (ServerPlayer player : List.copyOf(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        overworld.tick();
    }
}
