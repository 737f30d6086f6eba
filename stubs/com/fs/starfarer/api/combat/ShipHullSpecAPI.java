// Stand-in for the game API type com.fs.starfarer.api.combat.ShipHullSpecAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

public interface ShipHullSpecAPI {
    String getHullId();
    String getBaseHullId();
    String getDParentHullId();
    boolean hasTag(String id);
    ShipAPI.HullSize getHullSize();
}
