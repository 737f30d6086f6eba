// Stand-in for the game API type com.fs.starfarer.api.loading.WeaponSpecAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.loading;

public interface WeaponSpecAPI {
    float getBurstDuration();
}
