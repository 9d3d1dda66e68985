/*
 * Builds a QQ Bang from a thread-local random level and six stats, bounded by a fixed level table
 * in this class rather than by the config.
 */
package com.misatix.qqbangs.item;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.item.ItemStack;

/**
 * Generates a QQ Bang with a random level from 1 to 60 and random stats.
 */
public class QQBangsGenerator {

    public static ItemStack generate() {
        var random = ThreadLocalRandom.current();

        // The upper bound is exclusive, so levels run from 1 to 60.
        int level = random.nextInt(1, 61);

        int maxStat = getMaxStat(level);

        return QQBangItem.createQQBang(
                level,
                randomStat(random, maxStat),
                randomStat(random, maxStat),
                randomStat(random, maxStat),
                randomStat(random, maxStat),
                randomStat(random, maxStat),
                randomStat(random, maxStat)
        );
    }

    /**
     * Steps by level: 25 falls under level <= 30 and gives 10, and anything above 50 gives 20.
     */
    private static int getMaxStat(int level) {
        if (level <= 5) return 1;
        if (level <= 10) return 3;
        if (level <= 20) return 6;
        if (level <= 30) return 10;
        if (level <= 40) return 13;
        if (level <= 50) return 17;
        return 20;
    }

    private static int randomStat(ThreadLocalRandom random, int max) {
        // The range is inclusive: a max of 10 gives -10 to 10.
        return random.nextInt(-max, max + 1);
    }
}
