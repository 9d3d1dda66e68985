/*
 * Declares a Forge common config with per-level stat caps at QQ Bang levels 1, 10, 20 and so on up
 * to 200, a flag for mixing negative stats, and settings for the weapon damage multipliers. The
 * static initializer builds the spec once, which yields both the COMMON holder and COMMON_SPEC.
 * getMaximumStat turns any level into a cap by clamping it to 1..200 and interpolating linearly
 * between the two nearest configured anchors. It reads the values from COMMON on every call rather
 * than caching them.
 */
package com.misatix.qqbangs.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class QQBangsConfig {

    public static final QQBangsConfig COMMON;
    public static final ForgeConfigSpec COMMON_SPEC;

    static {
        // configure passes the builder to the constructor and then builds the spec, so the value
        // handles in COMMON belong to COMMON_SPEC and are read through it.
        Pair<QQBangsConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder()
                .configure(QQBangsConfig::new);
        COMMON = specPair.getLeft();
        COMMON_SPEC = specPair.getRight();
    }

    /**
     * Bounds that getMaximumStat clamps every incoming level to; they match the lowest and highest
     * anchor levels defined below.
     */
    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 200;

    /**
     * Anchor caps, each limited to 0..999,999,999. Nothing forces them to rise with level, so a
     * lower value at a higher anchor makes the interpolated cap fall across that span.
     */
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_1;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_10;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_20;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_30;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_40;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_50;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_60;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_70;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_80;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_90;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_100;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_110;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_120;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_130;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_140;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_150;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_160;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_170;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_180;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_190;
    public final ForgeConfigSpec.IntValue MAX_STAT_LEVEL_200;

    /**
     * Only defined here; it is not read anywhere in this code.
     */
    public final ForgeConfigSpec.BooleanValue NEGATIVE_STATS_REDUCE;
    public final ForgeConfigSpec.BooleanValue WEAPON_SYSTEM_ENABLED;
    /**
     * Both multiplier bounds accept 0.1..1000, and nothing here requires the minimum to stay at or
     * below the maximum.
     */
    public final ForgeConfigSpec.DoubleValue WEAPON_MIN_MULTIPLIER;
    public final ForgeConfigSpec.DoubleValue WEAPON_MAX_MULTIPLIER;

    public QQBangsConfig(ForgeConfigSpec.Builder builder) {
        // Puts the following keys in a "qq_bangs" section. The pop before "weapons" is needed, or
        // the weapon keys would nest inside this section.
        builder.push("qq_bangs");

        NEGATIVE_STATS_REDUCE = builder
                .comment(
                        "If true, negative stats reduce positive stats when QQ Bangs are mixed.",
                        "Example: +5 + -3 = +2.",
                        "If false, negative stats do not reduce positive stats.",
                        "Example: +5 + -3 = +5."
                )
                .define("negative_stats_reduce", true);

        // A cap of 0 is allowed, so a level can be configured to permit no stat at all.
        MAX_STAT_LEVEL_1 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 1")
                .defineInRange("level_1_max", 1, 0, 999_999_999);

        MAX_STAT_LEVEL_10 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 10")
                .defineInRange("level_10_max", 5, 0, 999_999_999);

        MAX_STAT_LEVEL_20 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 20")
                .defineInRange("level_20_max", 10, 0, 999_999_999);

        MAX_STAT_LEVEL_30 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 30")
                .defineInRange("level_30_max", 15, 0, 999_999_999);

        MAX_STAT_LEVEL_40 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 40")
                .defineInRange("level_40_max", 20, 0, 999_999_999);

        MAX_STAT_LEVEL_50 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 50")
                .defineInRange("level_50_max", 25, 0, 999_999_999);

        MAX_STAT_LEVEL_60 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 60")
                .defineInRange("level_60_max", 30, 0, 999_999_999);

        MAX_STAT_LEVEL_70 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 70")
                .defineInRange("level_70_max", 35, 0, 999_999_999);

        MAX_STAT_LEVEL_80 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 80")
                .defineInRange("level_80_max", 40, 0, 999_999_999);

        MAX_STAT_LEVEL_90 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 90")
                .defineInRange("level_90_max", 45, 0, 999_999_999);

        MAX_STAT_LEVEL_100 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 100")
                .defineInRange("level_100_max", 50, 0, 999_999_999);

        MAX_STAT_LEVEL_110 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 110")
                .defineInRange("level_110_max", 55, 0, 999_999_999);

        MAX_STAT_LEVEL_120 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 120")
                .defineInRange("level_120_max", 60, 0, 999_999_999);

        MAX_STAT_LEVEL_130 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 130")
                .defineInRange("level_130_max", 65, 0, 999_999_999);

        MAX_STAT_LEVEL_140 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 140")
                .defineInRange("level_140_max", 70, 0, 999_999_999);

        MAX_STAT_LEVEL_150 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 150")
                .defineInRange("level_150_max", 75, 0, 999_999_999);

        MAX_STAT_LEVEL_160 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 160")
                .defineInRange("level_160_max", 80, 0, 999_999_999);

        // The default jumps from 80 at level 160 to 17,000 here, so levels 161..169 climb steeply;
        // level 165 gives 80 + 16,920 * 0.5 = 8,540.
        MAX_STAT_LEVEL_170 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 170")
                .defineInRange("level_170_max", 17_000, 0, 999_999_999);

        MAX_STAT_LEVEL_180 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 180")
                .defineInRange("level_180_max", 25_000, 0, 999_999_999);

        MAX_STAT_LEVEL_190 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 190")
                .defineInRange("level_190_max", 30_000, 0, 999_999_999);

        MAX_STAT_LEVEL_200 = builder
                .comment("Maximum positive/negative stat at QQ Bang level 200")
                .defineInRange("level_200_max", 40_000, 0, 999_999_999);

        // Closes the "qq_bangs" section so the weapon settings sit in their own top-level section.
        builder.pop();

        builder.push("weapons");

        // Off by default, so the multipliers below have no effect unless a server enables this
        // flag.
        WEAPON_SYSTEM_ENABLED = builder
                .comment(
                        "Enable or disable the entire QQ weapon system.",
                        "When disabled, swords and axes will behave normally."
                )
                .define("weapon_system_enabled", false);

        WEAPON_MIN_MULTIPLIER = builder
                .comment("Minimum damage multiplier for swords and axes.")
                .defineInRange("weapon_min_multiplier", 2.0D, 0.1D, 1000.0D);

        // With the defaults, the range runs from 2.0 up to 20.0.
        WEAPON_MAX_MULTIPLIER = builder
                .comment("Maximum damage multiplier for swords and axes.")
                .defineInRange("weapon_max_multiplier", 20.0D, 0.1D, 1000.0D);

        builder.pop();
    }

    /**
     * Clamps the level, then walks the brackets in order until it finds the first upper anchor at
     * or above the level, and interpolates from the anchor below it. With the defaults, level 15
     * gives 5 + 5 * 0.5 = 7.5, which rounds to 8. Level 0 or any negative level becomes 1, and 250
     * becomes 200.
     */
    public static int getMaximumStat(int level) {
        // Out-of-range levels are clamped rather than rejected, so every int input returns a
        // configured or interpolated cap.
        level = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));

        // After the clamp only level 1 reaches this branch, and it returns the level 1 anchor
        // directly without interpolation.
        if (level <= 1) {
            return COMMON.MAX_STAT_LEVEL_1.get();
        }

        if (level <= 10) {
            // Exact anchors return their own value here because progress is 1; level 10 gives 1 +
            // 4 * 1 = 5.
            return interpolate(level, 1, COMMON.MAX_STAT_LEVEL_1.get(), 10, COMMON.MAX_STAT_LEVEL_10.get());
        }

        if (level <= 20) {
            return interpolate(level, 10, COMMON.MAX_STAT_LEVEL_10.get(), 20, COMMON.MAX_STAT_LEVEL_20.get());
        }

        if (level <= 30) {
            return interpolate(level, 20, COMMON.MAX_STAT_LEVEL_20.get(), 30, COMMON.MAX_STAT_LEVEL_30.get());
        }

        if (level <= 40) {
            return interpolate(level, 30, COMMON.MAX_STAT_LEVEL_30.get(), 40, COMMON.MAX_STAT_LEVEL_40.get());
        }

        if (level <= 50) {
            return interpolate(level, 40, COMMON.MAX_STAT_LEVEL_40.get(), 50, COMMON.MAX_STAT_LEVEL_50.get());
        }

        if (level <= 60) {
            return interpolate(level, 50, COMMON.MAX_STAT_LEVEL_50.get(), 60, COMMON.MAX_STAT_LEVEL_60.get());
        }

        if (level <= 70) {
            return interpolate(level, 60, COMMON.MAX_STAT_LEVEL_60.get(), 70, COMMON.MAX_STAT_LEVEL_70.get());
        }

        if (level <= 80) {
            return interpolate(level, 70, COMMON.MAX_STAT_LEVEL_70.get(), 80, COMMON.MAX_STAT_LEVEL_80.get());
        }

        if (level <= 90) {
            return interpolate(level, 80, COMMON.MAX_STAT_LEVEL_80.get(), 90, COMMON.MAX_STAT_LEVEL_90.get());
        }

        if (level <= 100) {
            return interpolate(level, 90, COMMON.MAX_STAT_LEVEL_90.get(), 100, COMMON.MAX_STAT_LEVEL_100.get());
        }

        if (level <= 110) {
            return interpolate(level, 100, COMMON.MAX_STAT_LEVEL_100.get(), 110, COMMON.MAX_STAT_LEVEL_110.get());
        }

        if (level <= 120) {
            return interpolate(level, 110, COMMON.MAX_STAT_LEVEL_110.get(), 120, COMMON.MAX_STAT_LEVEL_120.get());
        }

        if (level <= 130) {
            return interpolate(level, 120, COMMON.MAX_STAT_LEVEL_120.get(), 130, COMMON.MAX_STAT_LEVEL_130.get());
        }

        if (level <= 140) {
            return interpolate(level, 130, COMMON.MAX_STAT_LEVEL_130.get(), 140, COMMON.MAX_STAT_LEVEL_140.get());
        }

        if (level <= 150) {
            return interpolate(level, 140, COMMON.MAX_STAT_LEVEL_140.get(), 150, COMMON.MAX_STAT_LEVEL_150.get());
        }

        if (level <= 160) {
            return interpolate(level, 150, COMMON.MAX_STAT_LEVEL_150.get(), 160, COMMON.MAX_STAT_LEVEL_160.get());
        }

        if (level <= 170) {
            // This span covers the steep default rise between 80 and 17,000, so small level
            // changes here move the cap by about 1,692 per level.
            return interpolate(level, 160, COMMON.MAX_STAT_LEVEL_160.get(), 170, COMMON.MAX_STAT_LEVEL_170.get());
        }

        if (level <= 180) {
            return interpolate(level, 170, COMMON.MAX_STAT_LEVEL_170.get(), 180, COMMON.MAX_STAT_LEVEL_180.get());
        }

        if (level <= 190) {
            return interpolate(level, 180, COMMON.MAX_STAT_LEVEL_180.get(), 190, COMMON.MAX_STAT_LEVEL_190.get());
        }

        // Levels 191..200 fall through to this last bracket; level 200, including clamped larger
        // inputs, gets progress 1 and so returns level_200_max.
        return interpolate(level, 190, COMMON.MAX_STAT_LEVEL_190.get(), 200, COMMON.MAX_STAT_LEVEL_200.get());
    }

    /**
     * Linear interpolation between (level1, value1) and (level2, value2). Callers always pass
     * anchors 9 or 10 apart, so the divisor is never zero. Both values lie within 0..999,999,999,
     * so value2 - value1 fits in an int and the result stays between them.
     */
    private static int interpolate(int level, int level1, int value1, int level2, int value2) {
        // The cast to double must happen before the division; with integer division, any level
        // below level2 would give progress 0. For level 5 in the first bracket this gives 4 / 9,
        // about 0.444.
        double progress = (double) (level - level1) / (level2 - level1);
        // Math.round rounds half up, so with the defaults level 5 gives 1 + 4 * 0.444, about 2.78,
        // which becomes 3. The cast back to int is safe because the rounded value lies between the
        // two anchors.
        return (int) Math.round(value1 + ((value2 - value1) * progress));
    }
}
