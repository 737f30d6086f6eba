// Stand-in for the game API class HyperspaceTerrainPlugin: keeps the nebula arcs that were cleared.
package com.fs.starfarer.api.impl.campaign.terrain;

import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;
import java.util.ArrayList;
import java.util.List;

public class HyperspaceTerrainPlugin implements CampaignTerrainPlugin {
    public final List<float[]> clearedArcs = new ArrayList<>();
}
