// Stand-in for Minecraft 1.20.1: where and by whom a block is placed.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Uses the given position as the clicked one, with no hit result and no shift to the clicked face.
 */
public class BlockPlaceContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;

    public BlockPlaceContext(Player player, InteractionHand hand, BlockPos pos) {
        this.player = player;
        this.hand = hand;
        this.pos = pos;
    }

    public Direction m_8125_() { return player.getDirection(); }

    public Player getPlayer() { return player; }
    public Level getLevel() { return player.m_9236_(); }
    public BlockPos getClickedPos() { return pos; }
    public ItemStack getItemInHand() { return player.m_21120_(hand); }
}
