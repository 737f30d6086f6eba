// Stand-in for the game API type com.fs.starfarer.api.combat.FluxTrackerAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

public interface FluxTrackerAPI {
    boolean isEngineBoostActive();
}
