/*
 * Sets the Vortex clan's faction relations by delegating to Moci_GachaMobManager.adjRel.
 */
package data.scripts.world;

import com.fs.starfarer.api.campaign.SectorAPI;
import data.scripts.impl.Moci_GachaMobManager;

public class MociVortexClanGen {

    // 漩涡氏族与所有非中立势力以及玩家敌对
    public static void initFactionRelationships(SectorAPI sector) {
        Moci_GachaMobManager.adjRel();
    }
}
