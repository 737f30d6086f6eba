// Stand-in for the game API type com.fs.starfarer.api.campaign.RepLevel: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

public enum RepLevel {
    VENGEFUL
}
