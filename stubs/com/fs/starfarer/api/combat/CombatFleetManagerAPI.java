// Stand-in for the game API type com.fs.starfarer.api.combat.CombatFleetManagerAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface CombatFleetManagerAPI {
    void setSuppressDeploymentMessages(boolean flag);
    ShipAPI spawnShipOrWing(String id, Vector2f loc, float value);
}
