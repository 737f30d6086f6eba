// Stand-in for the game API type com.fs.starfarer.api.campaign.FleetAssignment: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

public enum FleetAssignment {
    PATROL_SYSTEM
}
