// Stand-in for DragonMineZ: a player's stats; only the bonus stats are used.
package com.dragonminez.common.stats;

public class StatsData {
    private final BonusStats bonusStats = new BonusStats();

    public BonusStats getBonusStats() { return bonusStats; }
}
