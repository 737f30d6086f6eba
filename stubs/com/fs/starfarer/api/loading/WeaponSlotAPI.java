// Stand-in for the game API type com.fs.starfarer.api.loading.WeaponSlotAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.loading;

public interface WeaponSlotAPI {
    String getId();
    boolean isTurret();
    boolean isHardpoint();
}
