// Stand-in for the game API type com.fs.starfarer.api.campaign.BattleAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

import java.util.List;

public interface BattleAPI {
    boolean isPlayerInvolved();
    List<CampaignFleetAPI> getPlayerSide();
    List<CampaignFleetAPI> getBothSides();
}
