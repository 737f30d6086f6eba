// Stand-in for the game API class FleetParamsV3: what a fleet is made of (combat points are all the stand-in uses).
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import org.lwjgl.util.vector.Vector2f;

public class FleetParamsV3 {
    public Vector2f locInHyper;
    public String factionId, fleetType;
    public float qualityOverride, combatPts;

    public FleetParamsV3(MarketAPI source, Vector2f locInHyper, String factionId, Float qualityOverride, String fleetType, float combatPts,
            float freighterPts, float tankerPts, float transportPts, float linerPts, float utilityPts, float qualityMod) {
        this.locInHyper = locInHyper; this.factionId = factionId; this.qualityOverride = qualityOverride; this.fleetType = fleetType; this.combatPts = combatPts;
    }
}
