// Stand-in for Minecraft 1.20.1: the integrated client: its player, font, game mode and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    public final MultiPlayerGameMode f_91072_;
    public final Player player;
    public Screen screen;

    public Minecraft(ServerPlayer serverPlayer) {
        f_91072_ = new MultiPlayerGameMode(serverPlayer);
        player = new Player(new Level(true), serverPlayer.getScoreboardName());
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    public void setScreen(Screen newScreen) {
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, 480, 270);
    }

    /** The open-screen packet: the client builds its own menu and the screen registered for its type. */
    public void openMenu(MenuType<?> type, int containerId, Component title) {
        AbstractContainerMenu menu = type.create(containerId, player.m_150109_());
        player.f_36096_ = menu;
        setScreen(MenuScreens.create(type, menu, player.m_150109_(), title));
    }
}
