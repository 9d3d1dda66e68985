// Stand-in for Minecraft 1.20.1: the client's link to the integrated server's player.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public record MultiPlayerGameMode(ServerPlayer serverPlayer) {
    /** The server side of a menu button click, as the game handles its packet. */
    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer.f_36096_;
        if (menu.f_38840_ == containerId && menu.m_6875_(serverPlayer) && menu.m_6366_(serverPlayer, buttonId)) {
            menu.m_38946_();
        }
    }
}
