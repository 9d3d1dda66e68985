package com.misatix.qqbangs.crafting;

import com.misatix.qqbangs.item.ModItems;
import com.misatix.qqbangs.item.QQBangItem;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles special crafting behaviour for QQ Bangs.
 *
 * Two level 40 QQ Bangs anywhere in the crafting grid produce
 * a QQ Bang with a random level and freshly rolled stats.
 */
public class QQBangCraftingEvents {

    /**
     * Only the result's tag and count are rewritten here. Whether a recipe produced a QQ Bang at
     * all is decided before this runs.
     */
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        ItemStack result = event.getCrafting();

        if (!result.m_150930_(ModItems.QQ_BANG.get())) {
            return;
        }

        Container container = event.getInventory();

        int qqBangCount = 0;

        ItemStack firstQQBang = ItemStack.f_41583_;
        ItemStack secondQQBang = ItemStack.f_41583_;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);

            if (!stack.m_150930_(ModItems.QQ_BANG.get())) {
                continue;
            }

            // Only the first two matches are kept. A third still raises the count, so the
            // exact-two check below rejects that grid.
            if (firstQQBang.m_41619_()) {
                firstQQBang = stack;
            } else if (secondQQBang.m_41619_()) {
                secondQQBang = stack;
            }

            qqBangCount++;
        }

        // Only a grid with exactly two QQ Bangs is handled.
        if (qqBangCount != 2) {
            return;
        }

        // getLevel returns 0 for a stack without a tag, so such a stack never counts as level 40.
        int firstLevel = QQBangItem.getLevel(firstQQBang);
        int secondLevel = QQBangItem.getLevel(secondQQBang);

        /*
         * Players can put two level 40 QQ Bangs anywhere
         * inside the crafting grid to get a QQ Bang with
         * a random level between the minimum and maximum level.
         */
        if (firstLevel == 40 && secondLevel == 40) {
            // With MIN_LEVEL 1 and MAX_LEVEL 200 the bound is 200 - 1 + 1 = 200, one more than the
            // span, so MAX_LEVEL can be reached.
            int randomLevel = QQBangItem.MIN_LEVEL
                    + event.getEntity().m_217043_().m_188503_(
                    QQBangItem.MAX_LEVEL - QQBangItem.MIN_LEVEL + 1
            );

            ItemStack newQQBang = QQBangItem.generateQQBang(
                    randomLevel,
                    event.getEntity().m_217043_()
            );

            // A shift-click has already moved the crafted stack into the inventory and hands the
            // event a copy; the roll then goes onto the plain QQ Bang that the inventory received.
            Player player = event.getEntity();

            if (result != player.f_36096_.m_142621_()) {
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);

                    if (stack.m_150930_(ModItems.QQ_BANG.get()) && !stack.m_41782_()) {
                        result = stack;
                        break;
                    }
                }
            }

            // Only the generated stack's tag is copied, onto the crafted stack.
            result.m_41751_(newQQBang.m_41783_());
            result.m_41764_(1);

            return;
        }
    }
}
