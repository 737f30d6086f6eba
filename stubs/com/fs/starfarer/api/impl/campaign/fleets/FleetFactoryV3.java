// Stand-in for the game API class FleetFactoryV3: builds a fleet of the faction's ships, one ship per 5 combat points of its size (frigate 5 .. capital 20), sizes picked at random.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.util.Misc;
import standin.Fleet;

public class FleetFactoryV3 {
    public static CampaignFleetAPI createFleet(FleetParamsV3 params) {
        Fleet fleet = new Fleet(params.factionId, params.fleetType);
        HullSize[] sizes = {HullSize.FRIGATE, HullSize.DESTROYER, HullSize.CRUISER, HullSize.CAPITAL_SHIP};
        float points = params.combatPts;
        while (points >= 5f) {
            HullSize size = sizes[Misc.random.nextInt(Math.min(4, (int) (points / 5f)))];
            fleet.addShip(params.factionId + "_" + size.name().toLowerCase(), size);
            points -= 5f * Misc.getSizeNum(size);
        }
        return fleet;
    }
}
