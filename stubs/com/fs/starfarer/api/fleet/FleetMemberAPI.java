// Stand-in for the game API type com.fs.starfarer.api.fleet.FleetMemberAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;

public interface FleetMemberAPI {
    FleetDataAPI getFleetData();
    String getId();
    ShipHullSpecAPI getHullSpec();
    PersonAPI getCaptain();
}
