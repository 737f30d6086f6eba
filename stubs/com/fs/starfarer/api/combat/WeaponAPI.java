// Stand-in for the game API type com.fs.starfarer.api.combat.WeaponAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

public interface WeaponAPI {
    String getId();
    ShipAPI getShip();
    WeaponSlotAPI getSlot();
    WeaponSpecAPI getSpec();
    SpriteAPI getSprite();
    void ensureClonedSpec();
    boolean hasAIHint(WeaponAPI.AIHints aIHints);
    boolean isFiring();
    DamageAPI getDamage();
    DamageType getDamageType();
    float getRange();
    float getChargeLevel();
    float getCooldownRemaining();
    float getCurrAngle();
    void setCurrAngle(float value);
    float getArc();
    void setForceNoFireOneFrame(boolean flag);
    enum AIHints { PD }
}
