// Stand-in for the game API type com.fs.starfarer.api.combat.CollisionClass: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

public enum CollisionClass {
    NONE, FIGHTER, MISSILE_FF, SHIP
}
