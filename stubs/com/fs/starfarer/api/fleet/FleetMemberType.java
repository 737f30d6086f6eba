// Stand-in for the game API type com.fs.starfarer.api.fleet.FleetMemberType: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.fleet;

public enum FleetMemberType {
    SHIP
}
