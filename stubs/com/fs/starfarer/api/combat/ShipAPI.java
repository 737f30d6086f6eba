// Stand-in for the game API type com.fs.starfarer.api.combat.ShipAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import java.util.List;
import java.util.Map;
import org.lwjgl.util.vector.Vector2f;

public interface ShipAPI extends CombatEntityAPI {
    String getId();
    ShipHullSpecAPI getHullSpec();
    MutableShipStatsAPI getMutableStats();
    ShipVariantAPI getVariant();
    boolean isAlive();
    boolean isHulk();
    int getOwner();
    float getFacing();
    Vector2f getVelocity();
    float getMaxSpeed();
    CollisionClass getCollisionClass();
    void setCollisionClass(CollisionClass collisionClass);
    Map<String,Object> getCustomData();
    void setCustomData(String id, Object param);
    boolean hasListenerOfClass(Class<?> type);
    void addListener(Object param);
    boolean isShipWithModules();
    List<ShipAPI> getChildModulesCopy();
    ShieldAPI getShield();
    PersonAPI getCaptain();
    void setCaptain(PersonAPI person);
    ShipEngineControllerAPI getEngineController();
    void syncWeaponDecalsWithArmorDamage();
    FluxTrackerAPI getFluxTracker();
    HullSize getHullSize();
    SpriteAPI getLargeHardpointCover();
    SpriteAPI getMediumHardpointCover();
    SpriteAPI getSmallHardpointCover();
    List<WeaponAPI> getAllWeapons();
    float getFluxBasedEnergyWeaponDamageMultiplier();
    void blockCommandForOneFrame(ShipCommand shipCommand);
    void giveCommand(ShipCommand shipCommand, Object param, int number);
    void setExtraAlphaMult2(float value);
    void setApplyExtraAlphaToEngines(boolean flag);
    FleetMemberAPI getFleetMember();
    void setShipAI(ShipAIPlugin shipAIPlugin);
    void turnOnTravelDrive(float value);
    float getCurrentCR();
    void setRetreating(boolean flag, boolean flag1);
    enum HullSize { DEFAULT, FIGHTER, FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP }
}
