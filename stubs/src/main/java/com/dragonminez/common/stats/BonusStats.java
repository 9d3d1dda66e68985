// Stand-in for DragonMineZ: bonus entries by stat and bonus name, each with its operation and value.
package com.dragonminez.common.stats;

import java.util.ArrayList;
import java.util.List;

public class BonusStats {
    public record Bonus(String stat, String name, String operation, double value, boolean flag) {}

    private final List<Bonus> bonuses = new ArrayList<>();

    /** One entry per stat and name: a new one replaces the old. */
    public void addBonusSplit(String stat, String name, String operation, double value, boolean flag) {
        bonuses.removeIf(b -> b.stat().equals(stat) && b.name().equals(name));
        bonuses.add(new Bonus(stat, name, operation, value, flag));
    }

    public void removeAllBonuses(String name) { bonuses.removeIf(b -> b.name().equals(name)); }

    public boolean hasBonus(String stat, String name) {
        return bonuses.stream().anyMatch(b -> b.stat().equals(stat) && b.name().equals(name));
    }

    public List<Bonus> getBonuses() { return List.copyOf(bonuses); }
}
