// Stand-in for the game API type com.fs.starfarer.api.combat.BeamAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface BeamAPI {
    WeaponAPI getWeapon();
    DamageAPI getDamage();
    CombatEntityAPI getDamageTarget();
    float getBrightness();
    Vector2f getTo();
    Vector2f getFrom();
}
