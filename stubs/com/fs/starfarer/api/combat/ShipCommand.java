// Stand-in for the game API type com.fs.starfarer.api.combat.ShipCommand: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

public enum ShipCommand {
    ACCELERATE, ACCELERATE_BACKWARDS, DECELERATE, TURN_LEFT, TURN_RIGHT
}
