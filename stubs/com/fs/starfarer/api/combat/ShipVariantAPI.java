// Stand-in for the game API type com.fs.starfarer.api.combat.ShipVariantAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

import java.util.Collection;

public interface ShipVariantAPI {
    boolean hasHullMod(String id);
    Collection<String> getHullMods();
    ShipAPI.HullSize getHullSize();
    void removeMod(String id);
}
