// Stand-in for Minecraft 1.20.1: extra data sent with an opened menu (empty here).
package net.minecraft.network;

public class FriendlyByteBuf {
}
