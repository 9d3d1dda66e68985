// Stand-in for DragonMineZ: delivers packets to players; the host side reads what each received.
package com.dragonminez.common.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class NetworkHandler {
    public record Delivery(Object packet, ServerPlayer player) {}

    public static final List<Delivery> DELIVERED = new ArrayList<>();

    public static void sendToPlayer(Object packet, ServerPlayer player) { DELIVERED.add(new Delivery(packet, player)); }
}
