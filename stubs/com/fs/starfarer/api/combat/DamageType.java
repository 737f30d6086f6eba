// Stand-in for the game API type com.fs.starfarer.api.combat.DamageType: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

public enum DamageType {
    KINETIC, ENERGY, HIGH_EXPLOSIVE
}
