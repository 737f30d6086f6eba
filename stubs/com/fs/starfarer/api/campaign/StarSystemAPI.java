// Stand-in for the game API type com.fs.starfarer.api.campaign.StarSystemAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

public interface StarSystemAPI {
    String getName();
    void setProcgen(boolean flag);
    Vector2f getLocation();
    void setBackgroundTextureFilename(String id);
    PlanetAPI initStar(String id, String id1, float value, float value3);
    void setType(StarSystemGenerator.StarSystemType starSystemType);
    PlanetAPI addPlanet(String id, SectorEntityToken sectorEntityToken, String id2, String id3, float value, float value5, float value6, float value7);
    void autogenerateHyperspaceJumpPoints(boolean flag, boolean flag1, boolean flag2);
    void removeEntity(SectorEntityToken sectorEntityToken);
    void setStar(PlanetAPI planet);
    PlanetAPI getStar();
    void initNonStarCenter();
    List<SectorEntityToken> getAllEntities();
    SectorEntityToken getCenter();
    void addTag(String id);
    SectorEntityToken addCustomEntity(String id, String id1, String id2, String id3);
    void addScript(EveryFrameScript everyFrameScript);
    List<SectorEntityToken> getCustomEntitiesWithTag(String id);
    List<PlanetAPI> getPlanets();
    SectorEntityToken getHyperspaceAnchor();
    void spawnFleet(SectorEntityToken sectorEntityToken, float value, float value2, CampaignFleetAPI campaignFleet);
    List<CampaignFleetAPI> getFleets();
}
