// Stand-in for the game API type com.fs.starfarer.api.combat.DamagingProjectileAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

public interface DamagingProjectileAPI extends CombatEntityAPI {
    WeaponAPI getWeapon();
    ShipAPI getSource();
}
