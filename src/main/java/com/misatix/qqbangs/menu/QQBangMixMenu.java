/*
 * Runs a three-slot menu that merges two QQ Bangs into a new one. When m_6366_ gets id 0 and
 * m_5776_ on the player's level is false, it checks both inputs and the empty output slot, builds
 * the merged QQ Bang, places it, and then takes one item from each input. The merged level is the
 * higher of the two input levels, sometimes raised at random, then clamped. Each of the six stats
 * is combined from the two inputs and capped by the maximum for that level, and QQBangsConfig sets
 * how negative stats are treated.
 */
package com.misatix.qqbangs.menu;

import com.misatix.qqbangs.config.QQBangsConfig;
import com.misatix.qqbangs.item.ModItems;
import com.misatix.qqbangs.item.QQBangItem;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class QQBangMixMenu extends AbstractContainerMenu {
    public static final int FIRST_QQ_BANG_SLOT = 0;
    public static final int SECOND_QQ_BANG_SLOT = 1;
    public static final int RESULT_SLOT = 2;

    private final Container container;

    public QQBangMixMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new SimpleContainer(3));
    }

    public QQBangMixMenu(int containerId, Inventory playerInventory, Container container) {
        super(ModMenus.QQ_BANG_MIXER.get(), containerId);
        this.container = container;

        this.m_38897_(new Slot(container, FIRST_QQ_BANG_SLOT, 53, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return isQQBang(stack);
            }
        });
        this.m_38897_(new Slot(container, SECOND_QQ_BANG_SLOT, 107, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return isQQBang(stack);
            }
        });
        // m_5857_ refuses every stack, so only m_6366_ can fill the output slot.
        this.m_38897_(new Slot(container, RESULT_SLOT, 80, 17) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public boolean m_8010_(Player player) {
                return true;
            }
        });

        addPlayerInventory(playerInventory);
    }

    private static boolean isQQBang(ItemStack stack) {
        return !stack.m_41619_() && stack.m_150930_(ModItems.QQ_BANG.get());
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        if (id != 0) {
            return false;
        }
        if (player.m_9236_().m_5776_()) {
            return true;
        }

        ItemStack first = container.m_8020_(FIRST_QQ_BANG_SLOT);
        ItemStack second = container.m_8020_(SECOND_QQ_BANG_SLOT);
        // If either slot is empty or holds another item, a text component is passed to m_213846_
        // on the player and the mix aborts before anything changes.
        if (!isQQBang(first) || !isQQBang(second)) {
            player.m_213846_(Component.m_237113_("You need two QQ Bangs to mix."));
            return false;
        }

        // A result still sitting in the output slot is never overwritten.
        if (!container.m_8020_(RESULT_SLOT).m_41619_()) {
            return false;
        }

        // The player's m_217043_ random source is passed in, so each mix rolls the bonus chance
        // and amount anew.
        ItemStack result = createMixedQQBang(first, second, player.m_217043_());
        if (result.m_41619_()) {
            return false;
        }

        // All checks have passed by this point, so the inputs are reduced only once a result is in
        // place.
        container.m_6836_(RESULT_SLOT, result);
        container.m_7407_(FIRST_QQ_BANG_SLOT, 1);
        container.m_7407_(SECOND_QQ_BANG_SLOT, 1);
        m_38946_();
        return true;
    }

    private static ItemStack createMixedQQBang(ItemStack first, ItemStack second, RandomSource random) {
        int firstLevel = QQBangItem.getLevel(first);
        int secondLevel = QQBangItem.getLevel(second);
        // Levels 40 and 55 give 55 before any bonus; a bonus of 15 would raise it to 70, and the
        // clamps below then keep it between MIN_LEVEL and MAX_LEVEL.
        int resultLevel = Math.max(firstLevel, secondLevel);

        // 10% chance of a bonus of 10 to 20 levels
        if (random.m_188501_() < 0.10F) {
            resultLevel += 10 + random.m_188503_(11);
        }

        resultLevel = Math.min(QQBangItem.MAX_LEVEL, resultLevel);
        resultLevel = Math.max(QQBangItem.MIN_LEVEL, resultLevel);

        // This is read after clamping, so the stat cap matches the level the result actually
        // carries.
        int maximum = QQBangItem.getMaximumStat(resultLevel);
        int strength = combineStat(first, second, "Strength", maximum);
        int strikePower = combineStat(first, second, "StrikePower", maximum);
        int resistance = combineStat(first, second, "Resistance", maximum);
        int vitality = combineStat(first, second, "Vitality", maximum);
        int kiPower = combineStat(first, second, "KiPower", maximum);
        int energy = combineStat(first, second, "Energy", maximum);

        return QQBangItem.createQQBang(resultLevel, strength, strikePower, resistance, vitality, kiPower, energy);
    }

    private static int combineStat(ItemStack first, ItemStack second, String stat, int maximum) {
        int firstValue = QQBangItem.getStat(first, stat);
        int secondValue = QQBangItem.getStat(second, stat);

        // With the option on, stats simply add: 30 and -10 give 20, and the sum is then clamped to
        // within plus or minus maximum.
        if (QQBangsConfig.COMMON.NEGATIVE_STATS_REDUCE.get()) {
            return clampStat(firstValue + secondValue, maximum);
        }

        // Negative values do not subtract: a negative stat is dropped in favour of a non-negative one,
        // and two negatives keep the lower of the two
        int combined = Math.max(0, firstValue) + Math.max(0, secondValue);
        // The plain sum survives only when both values are non-negative, as with 8 and 7 giving
        // 15; otherwise 30 and -10 give 30, and -5 and -12 give -12.
        if (firstValue < 0 && secondValue < 0) {
            combined = Math.min(firstValue, secondValue);
        } else if (firstValue >= 0 && secondValue < 0) {
            combined = firstValue;
        } else if (firstValue < 0 && secondValue >= 0) {
            combined = secondValue;
        }

        return clampStat(combined, maximum);
    }

    private static int clampStat(int value, int maximum) {
        // With a maximum of 50, a value of 60 becomes 50 and a value of -70 becomes -50.
        return Math.max(-maximum, Math.min(maximum, value));
    }

    private void addPlayerInventory(Inventory inventory) {
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // This uses the same layout as the combiner: indices 9 to 35 in three rows of nine
                // from (8, 84), then hotbar indices 0 to 8 at y 142.
                this.m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (int column = 0; column < 9; ++column) {
            this.m_38897_(new Slot(inventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
