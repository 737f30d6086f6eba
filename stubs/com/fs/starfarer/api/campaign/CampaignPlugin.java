// Stand-in for the game API type com.fs.starfarer.api.campaign.CampaignPlugin: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

public interface CampaignPlugin {
    enum PickPriority { HIGHEST }
}
