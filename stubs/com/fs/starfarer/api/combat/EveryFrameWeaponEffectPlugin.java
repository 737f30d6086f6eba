// Stand-in for the game API type com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

public interface EveryFrameWeaponEffectPlugin {
    void advance(float value, CombatEngineAPI combatEngine, WeaponAPI weapon);
}
