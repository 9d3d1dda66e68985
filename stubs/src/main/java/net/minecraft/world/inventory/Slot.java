// Stand-in for Minecraft 1.20.1: one menu slot over a container slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public final int x, y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public boolean m_5857_(ItemStack stack) { return true; }
    public boolean m_8010_(Player player) { return true; }
    public ItemStack getItem() { return container.m_8020_(slot); }
    public void set(ItemStack stack) { container.m_6836_(slot, stack); }

    /** What a player's click places: only into an empty slot that accepts it; answers what is left. */
    public ItemStack safeInsert(ItemStack stack) {
        if (stack.m_41619_() || !m_5857_(stack) || !getItem().m_41619_()) return stack;
        set(stack);
        return ItemStack.f_41583_;
    }
}
