/*
 * Rolls, stores and applies a per-stack damage multiplier. onLivingHurt filters hurt events by a
 * config flag, by whether the source's dealer is a ServerPlayer, and by that player's m_21205_
 * stack. It then calls getMultiplier, which returns a value already in the stack's tag or rolls a
 * new one between the configured bounds and writes it there. The public key constant is shared
 * with the tooltip code, which shows the stored value.
 */
package com.misatix.qqbangs.weapon;

import com.misatix.qqbangs.config.QQBangsConfig;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Scales sword and axe hits dealt by server players by a per-stack multiplier, as the hit's
 * damage is applied.
 */
public class QQWeaponEvents {

    public static final String WEAPON_MULTIPLIER =
            "QQWeaponMultiplier";

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {

        // Checked on every event, so turning the flag off stops all scaling but leaves multipliers
        // already stored on stacks.
        if (!QQBangsConfig.COMMON.WEAPON_SYSTEM_ENABLED.get()) {
            return;
        }

        // Only a ServerPlayer dealer counts; hits from any other dealer, or with no dealer, keep
        // their amount.
        if (!(event.getSource().m_7639_()
                instanceof ServerPlayer player)) {

            return;
        }

        ItemStack weapon =
                player.m_21205_();

        if (!isWeapon(weapon)) {
            return;
        }

        // A hit of 6.0 with a multiplier of 1.5 becomes 9.0 after the float cast.
        double multiplier =
                getMultiplier(
                        weapon
                );

        // The hit itself lands with the scaled amount, so everything else it does still happens.
        event.setAmount(
                (float)(
                        event.getAmount()
                                * multiplier
                )
        );
    }

    private static boolean isWeapon(
            ItemStack stack
    ) {

        if (stack.m_41619_()) {
            return false;
        }

        return stack.m_41720_()
                instanceof SwordItem
                ||
                stack.m_41720_()
                        instanceof AxeItem;
    }

    public static double getMultiplier(
            ItemStack weapon
    ) {

        CompoundTag tag =
                weapon.m_41784_();

        if (tag.m_128441_(
                WEAPON_MULTIPLIER
        )) {

            return tag.m_128459_(
                    WEAPON_MULTIPLIER
            );
        }

        double minimum =
                QQBangsConfig.COMMON.WEAPON_MIN_MULTIPLIER.get();

        double maximum =
                QQBangsConfig.COMMON.WEAPON_MAX_MULTIPLIER.get();

        // Reversed bounds are swapped rather than rejected, so a minimum of 3 with a maximum of 1
        // rolls between 1 and 3.
        if (maximum < minimum) {

            double temporary =
                    minimum;

            minimum =
                    maximum;

            maximum =
                    temporary;
        }

        double multiplier;

        // Equal bounds skip the random call, because nextDouble throws for a bound of zero.
        if (minimum == maximum) {

            multiplier =
                    minimum;

        } else {

            // nextDouble excludes its bound, so the raw roll lies from minimum up to just below
            // maximum.
            multiplier =
                    minimum
                            +
                            ThreadLocalRandom.current()
                                    .nextDouble(
                                            maximum
                                                    - minimum
                                    );
        }

        // Rounds to one decimal: 1.37 becomes round(13.7) / 10 = 1.4, and a roll just under
        // maximum can round up to maximum itself.
        multiplier =
                Math.round(
                        multiplier * 10.0
                ) / 10.0;

        // Writing the value back makes each stack roll once; later hits and the tooltip read the
        // same number.
        tag.m_128347_(
                WEAPON_MULTIPLIER,
                multiplier
        );

        return multiplier;
    }
}
