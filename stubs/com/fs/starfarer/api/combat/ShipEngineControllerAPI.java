// Stand-in for the game API type com.fs.starfarer.api.combat.ShipEngineControllerAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

public interface ShipEngineControllerAPI {
    List<ShipEngineControllerAPI.ShipEngineAPI> getShipEngines();
    boolean isAccelerating();
    interface ShipEngineAPI { Color getEngineColor(); Vector2f getLocation(); boolean isDisabled(); EngineSlotAPI getEngineSlot(); }
}
