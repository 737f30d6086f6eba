// Stand-in for the game API type com.fs.starfarer.api.campaign.FleetDataAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.List;

public interface FleetDataAPI {
    CampaignFleetAPI getFleet();
    List<FleetMemberAPI> getMembersListCopy();
}
