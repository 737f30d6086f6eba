// Stand-in for the game API type com.fs.starfarer.api.campaign.econ.SubmarketAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.CargoAPI;

public interface SubmarketAPI {
    CargoAPI getCargo();
}
