package data.scripts.world;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.impl.campaign.ids.Factions;

public class MociVortexClanGen {

    public static final String FACTION_ID = "Moci_VortexClan";

    // 漩涡氏族与所有非中立势力以及玩家敌对
    public static void initFactionRelationships(SectorAPI sector) {
        FactionAPI vortex = sector.getFaction(FACTION_ID);
        if (vortex == null) throw new IllegalStateException("Faction not found: " + FACTION_ID);
        for (FactionAPI faction : sector.getAllFactions()) {
            if (faction == vortex || faction.isNeutralFaction() || faction.getId().equals(Factions.NEUTRAL)) continue;
            vortex.setRelationship(faction.getId(), RepLevel.VENGEFUL);
        }
        vortex.getRelToPlayer().setRel(-1f);
    }
}
