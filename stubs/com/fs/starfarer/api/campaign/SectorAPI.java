// Stand-in for the game API type com.fs.starfarer.api.campaign.SectorAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import java.util.List;
import java.util.Map;

public interface SectorAPI {
    List<StarSystemAPI> getStarSystems();
    Map<String,Object> getPersistentData();
    ListenerManagerAPI getListenerManager();
    StarSystemAPI createStarSystem(String id);
    FactionAPI getFaction(String id);
    List<FactionAPI> getAllFactions();
    CampaignClockAPI getClock();
    CampaignFleetAPI getPlayerFleet();
    MemoryAPI getMemoryWithoutUpdate();
}
