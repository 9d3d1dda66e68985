// Stand-in for Minecraft 1.20.1: the server's player; opening a menu also opens it on the integrated client.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;

/**
 * Unlike the game, opening a menu replaces the current one without closing it, and a null menu
 * from the provider is not answered as empty.
 */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, String name) {
        super(server.overworld(), name);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    @Override
    public OptionalInt m_5893_(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        f_36096_ = provider.createMenu(containerCounter, m_150109_(), this);
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.f_91072_.serverPlayer() == this) client.openMenu(f_36096_.getType(), containerCounter, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }
}
