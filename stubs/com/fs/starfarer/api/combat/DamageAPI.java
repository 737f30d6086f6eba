// Stand-in for the game API type com.fs.starfarer.api.combat.DamageAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

public interface DamageAPI {
    float getDamage();
    void setDamage(float value);
    DamageType getType();
    MutableStat getModifier();
}
