// Stand-in for the game API type com.fs.starfarer.api.campaign.econ.MarketAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign.econ;

public interface MarketAPI {
    SubmarketAPI getSubmarket(String id);
}
