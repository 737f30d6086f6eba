// Stand-in for the game API class StarCoronaTerrainPlugin: a star's corona, a terrain entity of its own.
package com.fs.starfarer.api.impl.campaign.terrain;

import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;

public class StarCoronaTerrainPlugin implements CampaignTerrainPlugin {
    private final SectorEntityToken entity;

    public StarCoronaTerrainPlugin(SectorEntityToken entity) { this.entity = entity; }
    public SectorEntityToken getEntity() { return entity; }
}
