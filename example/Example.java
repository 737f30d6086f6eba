// The example: does the game's part through the stand-in host (stubs/standin) and prints, per job, what went in and what came out.
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.util.Misc;
import data.scripts.impl.Moci_GachaMobManager;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.dark.shaders.light.LightData;
import org.dark.shaders.util.ShaderLib;
import org.dark.shaders.util.TextureData;
import standin.Battle;
import standin.Entity;
import standin.Faction;
import standin.Fleet;
import standin.Market;
import standin.Mod;
import standin.Sector;
import standin.StarSystem;

import java.io.File;
import java.util.Collections;
import java.util.Random;

public class Example {

    static void job(String name) { System.out.println("\n== " + name); }

    public static void main(String[] args) throws Exception {
        Misc.random = new Random(3);
        job("J1 application load");
        Mod.load(new File("."));
        Logger.getRootLogger().setLevel(Level.WARN);
        System.out.println("shaders initialised: " + ShaderLib.initialized + ", light rows: " + LightData.ROWS.length()
                + ", texture rows: " + TextureData.ROWS.length() + ", textures loaded: " + Mod.settings.textures);

        job("J3 new game: faction relations");
        Sector sector = Mod.newGame();
        Faction clan = (Faction) sector.getFaction("Moci_VortexClan");
        System.out.println(clan.displayName + " relations: " + clan.relationships + ", to player: " + clan.relToPlayer);

        job("J4 game load");
        System.out.println("extension disabled -> $Moci_BountyExtension_unable = " + sector.memory.get("$Moci_BountyExtension_unable"));
        Mod.settings.enabledMods.add("lazyXmoci bountypack");
        Mod.loadGame(sector);
        System.out.println("extension enabled, game loaded -> flag = " + sector.memory.get("$Moci_BountyExtension_unable")
                + ", Vortex systems: " + sector.getStarSystems().size() + ", battle listeners: " + sector.listeners.size());

        job("J5 Vortex system generation");
        StarSystem vortex = (StarSystem) Moci_GachaMobManager.getVortexSystem();
        System.out.println("system " + vortex.getName() + " at " + vortex.getLocation() + ", star: " + vortex.getStar() + ", planets: " + vortex.getPlanets().size());
        for (SectorEntityToken e : vortex.customEntities) {
            Entity entity = (Entity) e;
            Market m = entity.market == null ? null : (Market) entity.market.getSubmarket("storage").getCargo();
            System.out.println("  " + entity.name + " at " + entity.location + (m == null ? "" : " storage: " + m.mothballedShips + " " + m.commodities));
        }
        System.out.println("scripts: " + vortex.scripts.get(0).getClass().getSimpleName() + ", marker: " + sector.getPersistentData().containsKey("Moci_VortexSystemGenerated"));

        job("J6 Vortex fleet spawning (player away)");
        sector.advance(40f, 1f);
        System.out.println("after 4 days: " + vortex.getFleets().size() + " fleets");
        for (CampaignFleetAPI f : vortex.getFleets()) {
            Fleet fleet = (Fleet) f;
            System.out.println("  " + fleet.getMemoryWithoutUpdate().get("$MociVortexFleetPoints") + " pts, " + fleet.members.size() + " ships, "
                    + fleet.getMemoryWithoutUpdate().get("$MociVortexBehavior") + ", drops " + fleet.drops);
        }
        sector.playerFleet.system = vortex;
        sector.advance(400f, 1f);
        System.out.println("player in the system for 40 days: " + vortex.getFleets().size() + " fleets (no new ones)");
        sector.playerFleet.system = null;
        sector.advance(10f, 1f);
        System.out.println("player away again, 1 day: " + vortex.getFleets().size() + " fleets (cap 12)");

        job("J7 fleet despawn");
        sector.playerFleet.system = vortex;
        sector.advance(300f, 1f);
        System.out.println("day 75, player in the system: " + vortex.getFleets().size() + " fleets stay");
        sector.playerFleet.system = null;
        sector.advance(1f, 1f);
        System.out.println("player more than 5 LY away: " + vortex.getFleets().size() + " fleets left");

        job("J8 adaptive difficulty");
        sector.advance(40f, 1f);
        CampaignFleetAPI enemy = vortex.getFleets().get(0);
        System.out.println("range before: " + range());
        sector.reportBattle(sector.getPlayerFleet(), new Battle(true, Collections.singletonList(sector.getPlayerFleet()), enemy, vortex.getFleets().get(1)));
        System.out.println("won one battle against two Vortex fleets -> defeats " + sector.getPersistentData().get("Moci_VortexTotalLost") + ", range " + range());
        sector.reportBattle(enemy, new Battle(true, Collections.singletonList(sector.getPlayerFleet()), enemy));
        System.out.println("lost a battle -> defeats " + sector.getPersistentData().get("Moci_VortexTotalLost"));
        for (int i = 0; i < 60; i++) Moci_GachaMobManager.recordDefeatedFleet();
        System.out.println("61 defeats -> range " + range() + " (growth stops at 50)");
    }

    static String range() {
        float[] r = Moci_GachaMobManager.getCurrentFleetStrengthRange();
        return Math.round(r[0]) + "-" + Math.round(r[1]);
    }
}
