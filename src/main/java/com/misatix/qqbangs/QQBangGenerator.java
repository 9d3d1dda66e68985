package com.misatix.qqbangs;

import com.misatix.qqbangs.config.QQBangsConfig;

import java.util.Random;

public class QQBangGenerator {
    private static final Random RANDOM = new Random();

    /**
     * Generates a stat from -MaximumStat to +MaximumStat
     * based on the QQ Bang level.
     */
    public static int generateStat(int level) {
        int maximum = QQBangsConfig.getMaximumStat(level);

        // The bound is 2 * maximum + 1 so both ends can occur: maximum 5 draws -5..5. Maximum must
        // be zero or more, or nextInt throws.
        return RANDOM.nextInt(2 * maximum + 1) - maximum;
    }

    /**
     * Generates full QQ Bang data based on the level.
     */
    public static QQBangData generate(int level) {
        // Clamped before the config lookup: 0 becomes 1 and 500 becomes 200.
        level = Math.max(QQBangsConfig.MIN_LEVEL, Math.min(QQBangsConfig.MAX_LEVEL, level));

        return new QQBangData(
                level,
                generateStat(level),
                generateStat(level),
                generateStat(level),
                generateStat(level),
                generateStat(level),
                generateStat(level)
        );
    }
}
