/*
 * Tests the Vortex manager through a seeded new game. It covers system generation and its fixed
 * contents, gacha pool loading, fleet waves over time, drops by fleet size, and spawn and despawn
 * rules tied to the player's position. It also covers the defeat counter that scales fleet
 * strength. Sector time moves through the days helper, and fleets are inspected through their
 * memory keys and recorded drops.
 */
package data.scripts.impl;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.util.Misc;
import org.json.JSONException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Battle;
import standin.Entity;
import standin.Fleet;
import standin.Market;
import standin.Mod;
import standin.Sector;
import standin.Settings;
import standin.StarSystem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

class Moci_GachaMobManagerTest {

    private Sector sector;
    private StarSystem vortex;

    @BeforeEach
    void newGame() throws Exception {
        // Seeding Misc.random with 7 before the game is made keeps wave sizes and fleet strengths
        // the same on every run.
        Misc.random = new Random(7);
        Mod.load(new File("."));
        sector = Mod.newGame();
        vortex = (StarSystem) Moci_GachaMobManager.getVortexSystem();
    }

    private Entity entity(String name) {
        // Returns null when no entity has the name.
        for (SectorEntityToken e : vortex.getAllEntities()) if (name.equals(((Entity) e).name)) return (Entity) e;
        return null;
    }

    private static Object mem(CampaignFleetAPI fleet, String key) {
        return fleet.getMemoryWithoutUpdate().get(key);
    }

    private void days(float days) {
        // The sector's advance receives ten times the day count, so days(4) passes 40.
        sector.advance(days * 10f, 1f);
    }

    @Test
    void gameLoadKeepsTheGachaPoolsAndABrokenFileStopsTheLoad(@TempDir Path dir) throws Exception {
        // The pools come from the gacha config: pearl1 gives the Gunner the value 10, and pearl3
        // holds the Gundam.
        assertEquals(10, Moci_GachaManager.getInstance().pools.getJSONObject("Moci_pearl1").getInt("Moci_MS_06_Gunner"));
        assertTrue(Moci_GachaManager.getInstance().pools.getJSONObject("Moci_pearl3").has("Moci_RX_78_2_Gundam"));
        Files.createDirectories(dir.resolve("data/config"));
        Files.write(dir.resolve("data/config/Moci_gacha.json"), "{ broken".getBytes());
        // Pointing settings at a temp dir with a truncated JSON file makes game load throw a
        // RuntimeException wrapping a JSONException; with the file deleted, the cause is an
        // IOException.
        Global.setSettings(new Settings(dir.toFile()));
        RuntimeException e = assertThrows(RuntimeException.class, () -> Mod.plugin.onGameLoad(false));
        assertTrue(e.getCause() instanceof JSONException);
        Files.delete(dir.resolve("data/config/Moci_gacha.json"));
        e = assertThrows(RuntimeException.class, () -> Mod.plugin.onGameLoad(false));
        assertTrue(e.getCause() instanceof IOException);
    }

    @Test
    void generationBuildsTheSystemStationGateDerelictAndManager() {
        assertNotNull(vortex);
        // Vortex has no star and six planets; the station's storage holds one mothballed Gundam
        // and fixed stocks of supplies, fuel and heavy machinery.
        assertNull(vortex.getStar());
        assertEquals(6, vortex.getPlanets().size());
        assertNotNull(entity("Hoptex_1"));
        Entity station = entity("沙仑的玫瑰");
        Market storage = (Market) station.getMarket().getSubmarket("storage").getCargo();
        assertEquals(Collections.singletonList("Moci_RX_78_2_Gundam"), storage.mothballedShips);
        assertEquals(500f, storage.commodities.get("supplies"));
        assertEquals(500f, storage.commodities.get("fuel"));
        assertEquals(50f, storage.commodities.get("heavy_machinery"));
        // The gate sits 1200 units left of the station, and the derelict orbits at radius 8000.
        assertEquals(station.location.x - 1200f, entity("失落的星门").location.x, 0.01f);
        assertEquals(8000f, entity("废弃的孢子母舰").orbit.radius);
        assertTrue(vortex.scripts.get(0) instanceof Moci_GachaMobManager.VortexFleetManager);
        // Generation clears one hyperspace arc and leaves the fleet manager as the system's first
        // script.
        assertEquals(1, sector.hyperspacePlugin.clearedArcs.size());
        assertTrue(sector.getPersistentData().containsKey("Moci_VortexSystemGenerated"));
    }

    @Test
    void fleetsSpawnInWavesWithinTheStrengthRangeAndTheCap() {
        days(4f);
        List<CampaignFleetAPI> first = vortex.getFleets();
        // The first wave after four days holds five to ten fleets of 60 to 120 points each.
        assertTrue(first.size() >= 5 && first.size() <= 10, "first wave " + first.size());
        for (CampaignFleetAPI fleet : first) {
            float points = (Float) mem(fleet, "$MociVortexFleetPoints");
            assertTrue(points >= 60f && points <= 120f);
            assertEquals(true, mem(fleet, Moci_GachaMobManager.MemKey));
            // Fleets of at most 90 points patrol; stronger ones are dormant and carry an AI action
            // text.
            assertEquals(points <= 90f ? "patrol" : "dormant", mem(fleet, "$MociVortexBehavior"));
            assertEquals(points <= 90f, ((Fleet) fleet).nullAIActionText == null);
            assertFalse(((Fleet) fleet).drops.isEmpty());
        }
        days(20f);
        // Twenty more days bring no new wave; fifteen after that add fleets, still at most twelve
        // in total.
        assertEquals(first.size(), vortex.getFleets().size());
        days(15f);
        assertTrue(vortex.getFleets().size() > first.size() && vortex.getFleets().size() <= 12);
    }

    @Test
    void dropsFollowTheFleetSize() {
        days(4f);
        for (CampaignFleetAPI fleet : vortex.getFleets()) {
            float size = 0;
            for (com.fs.starfarer.api.fleet.FleetMemberAPI m : fleet.getFleetData().getMembersListCopy()) size += Misc.getSizeNum(m.getHullSpec().getHullSize());
            // Fleet size is the sum of member size numbers. Below 12 the fleet drops pearl1 at 8
            // per unit plus crew, below 24 pearl2 at 4, otherwise pearl3 at 2; size 10, for
            // example, gives 80 pearl1 and crew.
            String pearl = size < 12 ? "Moci_pearl1" : size < 24 ? "Moci_pearl2" : "Moci_pearl3";
            assertEquals((int) size * (size < 12 ? 8 : size < 24 ? 4 : 2), ((Fleet) fleet).drops.get(pearl));
            assertEquals(size < 12, ((Fleet) fleet).drops.containsKey("crew"));
        }
    }

    @Test
    void noFleetsSpawnWhileThePlayerIsInTheSystem() {
        // Forty days with the player in the system spawn nothing; four days after the player
        // leaves, fleets appear.
        sector.playerFleet.system = vortex;
        days(40f);
        assertTrue(vortex.getFleets().isEmpty());
        sector.playerFleet.system = null;
        days(4f);
        assertFalse(vortex.getFleets().isEmpty());
    }

    @Test
    void oldFleetsDespawnOnlyOnceThePlayerIsFarAway() {
        days(4f);
        int spawned = vortex.getFleets().size();
        sector.playerFleet.system = vortex;
        // Seventy days with the player in the system, then the player 9000 units away in x, both
        // keep every fleet; moving the player to the origin removes them all within 0.1 day.
        days(70f);
        assertEquals(spawned, vortex.getFleets().size());
        sector.playerFleet.system = null;
        sector.playerFleet.location.set(vortex.getLocation().x + 9000f, vortex.getLocation().y);
        days(0.1f);
        assertEquals(spawned, vortex.getFleets().size());
        sector.playerFleet.location.set(0f, 0f);
        days(0.1f);
        assertTrue(vortex.getFleets().isEmpty());
    }

    @Test
    void wonBattlesRaiseTheStrengthOncePerBattleUpToFiftyDefeats() {
        days(4f);
        CampaignFleetAPI a = vortex.getFleets().get(0), b = vortex.getFleets().get(1);
        List<CampaignFleetAPI> player = Collections.singletonList(sector.getPlayerFleet());
        // One won battle against two Vortex fleets counts a single defeat.
        sector.reportBattle(sector.getPlayerFleet(), new Battle(true, player, a, b));
        assertEquals(1, sector.getPersistentData().get("Moci_VortexTotalLost"));
        // A report to a Vortex fleet, a battle flagged false with no player side, and a win over a
        // non-Vortex fleet all leave the count at 1.
        sector.reportBattle(a, new Battle(true, player, a));
        sector.reportBattle(a, new Battle(false, Collections.<CampaignFleetAPI>emptyList(), a));
        sector.reportBattle(sector.getPlayerFleet(), new Battle(true, player, new Fleet("pirates", "raiders")));
        assertEquals(1, sector.getPersistentData().get("Moci_VortexTotalLost"));
        for (int i = 1; i < 10; i++) Moci_GachaMobManager.recordDefeatedFleet();
        // The asserted values fit a range of 60+1.2n to 120+7.2n for n defeats: n=10 gives 72 to
        // 192, and patrol holds up to the midpoint, 132.
        assertArrayEquals(new float[]{72f, 192f}, Moci_GachaMobManager.getCurrentFleetStrengthRange(), 0.01f);
        assertTrue(Moci_GachaMobManager.shouldFleetPatrol(132f) && !Moci_GachaMobManager.shouldFleetPatrol(133f));
        sector.getPersistentData().put("Moci_VortexTotalLost", 60);
        // A stored count of 60 gives the n=50 range, 120 to 480, so counts above fifty add
        // nothing.
        assertArrayEquals(new float[]{120f, 480f}, Moci_GachaMobManager.getCurrentFleetStrengthRange(), 0.01f);
    }
}
