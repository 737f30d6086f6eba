// Stand-in for the game API type com.fs.starfarer.api.combat.ViewportAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

public interface ViewportAPI {
    float getLLX();
    float getLLY();
    float getVisibleWidth();
    float getVisibleHeight();
}
