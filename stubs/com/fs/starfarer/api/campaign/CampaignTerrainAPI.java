// Stand-in for the game API type com.fs.starfarer.api.campaign.CampaignTerrainAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

public interface CampaignTerrainAPI {
    CampaignTerrainPlugin getPlugin();
}
