// Stand-in for the game API type com.fs.starfarer.api.campaign.CargoAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberType;

public interface CargoAPI {
    void addMothballedShip(FleetMemberType fleetMemberType, String id, String id2);
    void addCommodity(String id, float value);
}
