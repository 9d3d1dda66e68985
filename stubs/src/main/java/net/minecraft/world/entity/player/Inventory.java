// Stand-in for Minecraft 1.20.1: 36 player slots (0-8 the hotbar) then 4 armour slots (feet to head).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(40);
        this.player = player;
    }

    public ItemStack m_36052_(int slot) { return m_8020_(36 + slot); }

    /** Puts the stack into the first free slot; false when none is free. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < 36; i++) {
            if (m_8020_(i).m_41619_()) {
                m_6836_(i, stack);
                return true;
            }
        }
        return false;
    }
}
