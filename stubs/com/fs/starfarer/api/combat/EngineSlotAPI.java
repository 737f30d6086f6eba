// Stand-in for the game API type com.fs.starfarer.api.combat.EngineSlotAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

public interface EngineSlotAPI {
    float getLength();
    float getWidth();
    float getAngle();
}
