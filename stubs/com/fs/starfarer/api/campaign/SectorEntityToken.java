// Stand-in for the game API type com.fs.starfarer.api.campaign.SectorEntityToken: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import org.lwjgl.util.vector.Vector2f;

public interface SectorEntityToken {
    Vector2f getLocation();
    SectorEntityToken getOrbitFocus();
    void setOrbit(OrbitAPI orbit);
    void setCircularOrbit(SectorEntityToken sectorEntityToken, float value, float value2, float value3);
    void addTag(String id);
    MemoryAPI getMemoryWithoutUpdate();
    float getRadius();
    MarketAPI getMarket();
}
