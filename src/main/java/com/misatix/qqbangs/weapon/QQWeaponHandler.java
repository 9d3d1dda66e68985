/*
 * Works with a whole-number multiplier kept under the same tag key, and limited to swords and
 * axes. ensureMultiplier combines the other helpers: it returns a stored value, or rolls one from
 * 2 upward and saves it. Only the stack's tag holds state.
 */
package com.misatix.qqbangs.weapon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

public class QQWeaponHandler {

    private static final String WEAPON_MULTIPLIER =
            "QQWeaponMultiplier";

    public static boolean isQQWeapon(
            ItemStack stack
    ) {

        if (stack.m_41619_()) {
            return false;
        }

        return stack.m_41720_()
                instanceof SwordItem
                || stack.m_41720_()
                instanceof AxeItem;
    }

    public static boolean hasMultiplier(
            ItemStack stack
    ) {

        if (stack.m_41619_()) {
            return false;
        }

        CompoundTag tag =
                stack.m_41783_();

        // m_41783_ may return null here, so a stack without any tag reports no multiplier instead
        // of failing.
        return tag != null
                && tag.m_128441_(
                WEAPON_MULTIPLIER
        );
    }

    public static int getMultiplier(
            ItemStack stack
    ) {

        if (!hasMultiplier(stack)) {
            // Non-weapons and stacks never rolled both read as 1.
            return 1;
        }

        return stack
                .m_41783_()
                .m_128451_(
                        WEAPON_MULTIPLIER
                );
    }

    public static int rollMultiplier(
            RandomSource random
    ) {

        // The result is 2 plus the draw from m_188503_(19); a draw of 7 gives 9.
        return 2 + random.m_188503_(19);
    }

    public static int ensureMultiplier(
            ItemStack stack,
            RandomSource random
    ) {

        if (!isQQWeapon(stack)) {
            return 1;
        }

        // An existing value is returned as is, so repeated calls never reroll a stack.
        if (hasMultiplier(stack)) {
            return getMultiplier(stack);
        }

        int multiplier =
                rollMultiplier(random);

        // m_41784_ is used only here, where a tag is needed for writing; the reads go through
        // m_41783_ and its null check.
        stack.m_41784_()
                .m_128405_(
                        WEAPON_MULTIPLIER,
                        multiplier
                );

        return multiplier;
    }

    public static void removeMultiplier(
            ItemStack stack
    ) {

        if (stack.m_41619_()) {
            return;
        }

        CompoundTag tag =
                stack.m_41783_();

        if (tag == null) {
            return;
        }

        // Removes only the multiplier key and leaves the rest of the tag in place.
        tag.m_128473_(
                WEAPON_MULTIPLIER
        );
    }
}
