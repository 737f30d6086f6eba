// Stand-in for the game API class MutableStat: a base value with flat, percent and mult modifiers by id.
package com.fs.starfarer.api.combat;

public class MutableStat extends StatBonus {
    public float base;

    public MutableStat(float base) { this.base = base; }
    public float getModifiedValue() { return computeEffective(base); }
}
