// Stand-in for the game API type com.fs.starfarer.api.campaign.CampaignFleetAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;

public interface CampaignFleetAPI extends SectorEntityToken {
    FleetDataAPI getFleetData();
    boolean isEmpty();
    void addAssignment(FleetAssignment fleetAssignment, SectorEntityToken sectorEntityToken, float value, String id);
    void setAI(CampaignFleetAIAPI campaignFleetAI);
    void setNullAIActionText(String id);
    void addScript(EveryFrameScript everyFrameScript);
    void addDropRandom(String id, int number);
    StarSystemAPI getStarSystem();
    void despawn();
}
