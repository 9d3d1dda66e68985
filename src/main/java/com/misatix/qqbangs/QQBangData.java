/*
 * Immutable holder for a QQ Bang's level and its six integer stats, each final and set once in the
 * constructor. QQBangGenerator.generate fills one with a clamped level and six independently
 * rolled stats.
 */
package com.misatix.qqbangs;

public class QQBangData {
    private final int level;
    private final int strength;
    private final int strikePower;
    private final int resistance;
    private final int vitality;
    private final int power;
    private final int energy;

    /**
     * Arguments are positional: level, strength, strikePower, resistance, vitality, power, energy.
     */
    public QQBangData(int level, int strength, int strikePower, int resistance, int vitality, int power, int energy) {
        this.level = level;
        this.strength = strength;
        this.strikePower = strikePower;
        this.resistance = resistance;
        this.vitality = vitality;
        this.power = power;
        this.energy = energy;
    }

    public int getLevel() { return level; }
    public int getStrength() { return strength; }
    public int getStrikePower() { return strikePower; }
    public int getResistance() { return resistance; }
    public int getVitality() { return vitality; }
    public int getPower() { return power; }
    public int getEnergy() { return energy; }
}
