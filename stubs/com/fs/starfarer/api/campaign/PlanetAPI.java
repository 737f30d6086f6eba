// Stand-in for the game API type com.fs.starfarer.api.campaign.PlanetAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

public interface PlanetAPI extends SectorEntityToken {

}
