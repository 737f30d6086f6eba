/*
 * Creates a nebula star system named Vortex once per save and keeps it supplied with hostile
 * fleets that get stronger as the player wins. initializeGachaMobSystem is the entry point. It
 * checks a persistent-data flag, then looks up the system by name, to decide whether to generate
 * anything, and every path that completes registers VortexBattleListener. That listener adds one
 * to a persistent defeat counter whenever the player beats a flagged fleet.
 * getCurrentFleetStrengthRange turns that counter into a point range, which VortexFleetManager
 * reads on each spawn, and each spawned fleet carries its own VortexFleetDespawner.
 */
package data.scripts.impl;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BaseCampaignEventListener;
import com.fs.starfarer.api.campaign.BattleAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.fleets.FleetParamsV3;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.impl.campaign.ids.FleetTypes;
import com.fs.starfarer.api.impl.campaign.ids.Tags;
import com.fs.starfarer.api.impl.campaign.intel.bases.PirateBaseManager;
import com.fs.starfarer.api.impl.campaign.procgen.NebulaEditor;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseThemeGenerator;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import com.fs.starfarer.api.impl.campaign.terrain.StarCoronaTerrainPlugin;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.LinkedHashMap;

import org.lwjgl.util.vector.Vector2f;

public class Moci_GachaMobManager {

    /**
     * Memory flag set on every fleet this class spawns. countActiveVortexFleets and
     * VortexBattleListener both use it to recognise those fleets.
     */
    public static final String MemKey = "$Moci_GachaMobFleet";

    private static final String SYSTEM_NAME = "Vortex";
    /**
     * Key in sector persistent data. If it is present, the system counts as generated for this
     * save.
     */
    private static final String SYSTEM_GENERATED_KEY = "Moci_VortexSystemGenerated";
    /**
     * Thresholds on the summed hull size numbers of a fleet, used to pick its drop tier in
     * addFleetDrops.
     */
    private static final float LOW_DROP_GROUP = 12f;
    private static final float MID_DROP_GROUP = 24f;
    private static final float HIGH_DROP_GROUP = 36f;
    private static final String MOB_FACTION_ID = "Moci_VortexClan";
    private static final String VORTEX_TOTAL_LOST_KEY = "Moci_VortexTotalLost";
    

    /**
     * Fleet point range at zero defeats. It widens linearly toward the FINAL values as defeats
     * accumulate.
     */
    private static final float BASE_MIN_FLEET_PTS = 60f;  
    private static final float BASE_MAX_FLEET_PTS = 120f;   
    
    /**
     * Range reached at MAX_DEFEATS_FOR_GROWTH defeats. Further defeats do not raise it, because
     * the progress factor is capped at 1.
     */
    private static final float FINAL_MIN_FLEET_PTS = 120f;  
    private static final float FINAL_MAX_FLEET_PTS = 480f; 
    
    /**
     * Number of recorded defeats at which growth is complete. Each defeat adds 60/50 = 1.2 to the
     * minimum and 360/50 = 7.2 to the maximum.
     */
    private static final int MAX_DEFEATS_FOR_GROWTH = 50;     
    private static final int BONUS_PER_LOSS = 4;    
    

    /**
     * Fraction of the current range below which a fleet patrols. Fleets above it orbit dormant.
     */
    private static final float PATROL_THRESHOLD_RATIO = 0.5f;  
    

    /**
     * Cap on flagged fleets present in the system at once, checked before each spawn wave.
     */
    private static final int MAX_ACTIVE_FLEETS = 12;
    
    /**
     * Linear search by name over all star systems. getVortexSystem does the same search but
     * returns the match.
     */
    private static boolean isVortexSystemExists() {
        for (StarSystemAPI system : Global.getSector().getStarSystems()) {
            if (SYSTEM_NAME.equals(system.getName())) {
                return true;
            }
        }
        return false;
    }
    
    private static boolean isSystemGenerationMarked() {
        return Global.getSector().getPersistentData().containsKey(SYSTEM_GENERATED_KEY);
    }
    
    private static void markSystemGenerated() {
        Global.getSector().getPersistentData().put(SYSTEM_GENERATED_KEY, true);
        Global.getLogger(Moci_GachaMobManager.class).info("Vortex system generation marked in persistent data");
    }
    
    /**
     * Three outcomes. If the flag is set, only the listener is registered. If the system exists
     * without the flag, for example when generation threw after createStarSystem, the flag is set
     * and relations and the listener are applied. Otherwise the system is built from scratch.
     * Exceptions are logged rather than thrown.
     */
    public static void initializeGachaMobSystem() {
        try {
            if (isSystemGenerationMarked()) {
                Global.getLogger(Moci_GachaMobManager.class).info("Vortex system already marked as generated, skipping");
                registerBattleListener();
                return;
            }

            if (isVortexSystemExists()) {
                Global.getLogger(Moci_GachaMobManager.class).info("Vortex system already exists, marking as generated");
                markSystemGenerated();
                adjRel();
                registerBattleListener();
                return;
            }

            Global.getLogger(Moci_GachaMobManager.class).info("Generating new Vortex system");
            genGachaMobSystem();
            
        } catch (Exception e) {
            Global.getLogger(Moci_GachaMobManager.class).error("Error during Vortex system initialization", e);
        }
    }
    
    /**
     * The class check lets this run on every initialization without adding duplicate listeners.
     */
    private static void registerBattleListener() {
        ListenerManagerAPI listeners = Global.getSector().getListenerManager();
        if (!listeners.hasListenerOfClass(VortexBattleListener.class)) {
            listeners.addListener(new VortexBattleListener(), true);
            Global.getLogger(Moci_GachaMobManager.class).info("Registered Vortex battle listener");
        }
    }

    /**
     * Builds the system in a fixed order. Planets and jump points are made around a temporary
     * star, then the star and its corona are removed and replaced with a non-star center. After
     * that come the entities, the spawn script, relations, the listener and, last, the persistence
     * flag. Because the flag is set last, a failure partway through leaves an unflagged system
     * that the second branch of initializeGachaMobSystem will pick up.
     */
    public static void genGachaMobSystem() {
        StarSystemAPI system = Global.getSector().createStarSystem(SYSTEM_NAME);
        system.setProcgen(true);
        
        system.getLocation().set(-7651, 18321);
        system.setBackgroundTextureFilename("graphics/backgrounds/background6.jpg");
        PlanetAPI star = system.initStar(SYSTEM_NAME, "nebula_center_old", 100f, 100f);
        system.setType(StarSystemGenerator.StarSystemType.NEBULA);

        system.addPlanet("Crimtex", star, "Crimtex", "frozen",
                StarSystemGenerator.random.nextInt(360), 34f, 3313, 198f);
        PlanetAPI Punistex = system.addPlanet("Punistex", star, "Punistex", "ice_giant",
                StarSystemGenerator.random.nextInt(360), 215f, 5450f, 325f);
        PlanetAPI Hoptex = system.addPlanet("Hoptex", star, "Hoptex", "cryovolcanic",
                StarSystemGenerator.random.nextInt(360), 120f, 7230f, 365f);
        system.addPlanet("Despatex", star, "Despatex", "rocky_ice",
                StarSystemGenerator.random.nextInt(360), 55f, 9100f, 680f);
        system.addPlanet("Punistex_1", Punistex, "Punistex_1", "rocky_ice",
                StarSystemGenerator.random.nextInt(360), 25f, 300f, 60f);
        system.addPlanet("Hoptex_1", Hoptex, "Hoptex_1", "rocky_ice",
                StarSystemGenerator.random.nextInt(360), 22f, 512f, 31f);

        // Jump points are generated while the star still exists, before it is removed below.
        system.autogenerateHyperspaceJumpPoints(true, true, true);

        // The star is removed so the system has a nebula center instead. Its corona terrain is
        // removed separately when one exists.
        system.removeEntity(star);
        StarCoronaTerrainPlugin coronaPlugin = Misc.getCoronaFor(star);
        if (coronaPlugin != null) {
            system.removeEntity(coronaPlugin.getEntity());
        }
        system.setStar(null);

        system.initNonStarCenter();

        // Any entity still focused on the removed star or the new center has its orbit cleared, so
        // no orbit refers to the discarded star.
        for (SectorEntityToken entity : system.getAllEntities()) {
            if (entity.getOrbitFocus() == star || entity.getOrbitFocus() == system.getCenter()) {
                entity.setOrbit(null);
            }
        }

        system.getCenter().addTag(Tags.AMBIENT_LS);
        system.addTag("system_already_used_for_story");
        system.getCenter().getMemoryWithoutUpdate().set(PirateBaseManager.RECENTLY_USED_FOR_BASE, true);
        
        HyperspaceTerrainPlugin terrain = (HyperspaceTerrainPlugin) Misc.getHyperspaceTerrain().getPlugin();
        NebulaEditor editor = new NebulaEditor(terrain);
        Vector2f location = system.getLocation();
        float minRadius = 0f;
        // Clears hyperspace nebula within 1000 units of the system's hyperspace location.
        // minRadius is zero, so the radius is just 1000.
        editor.clearArc(location.x, location.y, 0, 1000f + minRadius, 0, 360f, 0.25f);

        // Weighted candidate spots for the station, 10:10:1:5. getLocations keeps a 100-unit gap
        // and pick chooses one by weight, which may be null.
        LinkedHashMap<BaseThemeGenerator.LocationType, Float> weights = new LinkedHashMap<BaseThemeGenerator.LocationType, Float>();
        weights.put(BaseThemeGenerator.LocationType.STAR_ORBIT, 10f);
        weights.put(BaseThemeGenerator.LocationType.GAS_GIANT_ORBIT, 10f);
        weights.put(BaseThemeGenerator.LocationType.JUMP_ORBIT, 1f);
        weights.put(BaseThemeGenerator.LocationType.PLANET_ORBIT, 5f);
        BaseThemeGenerator.EntityLocation loc = BaseThemeGenerator.getLocations(StarSystemGenerator.random, 
                system, null, 100f, weights).pick();

        SectorEntityToken entity = system.addCustomEntity("moci_gacha_entity", 
                                    "沙仑的玫瑰", "moci_gacha_entity", "neutral");
        // Fallback when no spot is found. The star's radius is 100, so the station circles the
        // center at 1000 units with a 360-day period.
        if (loc == null) {
            entity.setCircularOrbit(system.getCenter(), 0, star.getRadius() * 10, 360);
        } else if (loc.orbit != null) {
            entity.setOrbit(loc.orbit);
        } else {
            entity.getLocation().set(loc.location);
        }

        // Turns the entity into an abandoned station with a market. The storage submarket the next
        // lines fill comes from that market.
        Misc.setAbandonedStationMarket("moci_gacha_entity", entity);

        entity.getMarket().getSubmarket("storage").getCargo().addMothballedShip(FleetMemberType.SHIP, "Moci_RX_78_2_Gundam", null);
        entity.getMarket().getSubmarket("storage").getCargo().addCommodity(Commodities.SUPPLIES, 500);
        entity.getMarket().getSubmarket("storage").getCargo().addCommodity(Commodities.FUEL, 500);
        entity.getMarket().getSubmarket("storage").getCargo().addCommodity(Commodities.HEAVY_MACHINERY, 50);

// The gate is placed 1200 units to the left of wherever the station sits at this moment and is
// given no orbit, so it stays at that point.
Vector2f gateLocation = new Vector2f(entity.getLocation());
gateLocation.x -= 1200f; 

SectorEntityToken inactiveGate = system.addCustomEntity("vortex_inactive_gate",
        "失落的星门", "inactive_gate", "neutral");
inactiveGate.getLocation().set(gateLocation);

Vector2f stationLocation = new Vector2f();
stationLocation.x = 6500f;  
stationLocation.y = -4500f; 

SectorEntityToken derelictStation = system.addCustomEntity("vortex_derelict_station",
        "废弃的孢子母舰", "station_research_remnant", "neutral");
derelictStation.getLocation().set(stationLocation);

// Circles the center at radius 8000, starting at 45 degrees, with a 400-day period.
derelictStation.setCircularOrbit(system.getCenter(), 45f, 8000f, 400f);
// The spawner is attached to the system itself. Later calls that skip generation do not add it
// again.
system.addScript(new VortexFleetManager(system));
        
        adjRel();
        registerBattleListener();
        markSystemGenerated();
        
        Global.getLogger(Moci_GachaMobManager.class).info("Vortex system generation completed successfully");
    }
    
    public static StarSystemAPI getVortexSystem() {
        for (StarSystemAPI system : Global.getSector().getStarSystems()) {
            if (SYSTEM_NAME.equals(system.getName())) {
                return system;
            }
        }
        return null;
    }
    
    /**
     * Sets the mob faction to VENGEFUL with every other faction except neutral ones and itself,
     * and sets its relation to the player to -1. It returns early with an error log if the faction
     * id is not loaded.
     */
    public static void adjRel() {
        FactionAPI mobFaction = Global.getSector().getFaction(MOB_FACTION_ID);
        if (mobFaction == null) {
            Global.getLogger(Moci_GachaMobManager.class).error("Failed to find faction: " + MOB_FACTION_ID);
            return;
        }
        
        for (FactionAPI faction : Global.getSector().getAllFactions()) {
            if (faction.isNeutralFaction() || faction == mobFaction || faction.getId().equals(Factions.NEUTRAL)) {
                continue;
            }
            mobFaction.setRelationship(faction.getId(), RepLevel.VENGEFUL);
        }
        
        mobFaction.getRelToPlayer().setRel(-1f);
    }

    /**
     * Counts player victories over Vortex fleets for the adaptive difficulty.
     */
    public static class VortexBattleListener extends BaseCampaignEventListener {
        public VortexBattleListener() {
            super(true);
        }
        
        @Override
        public void reportBattleOccurred(CampaignFleetAPI primaryWinner, BattleAPI battle) {
            // Battles without the player, and battles the player lost, change nothing. The win
            // test checks whether the primary winner is on the player's side.
            if (!battle.isPlayerInvolved()) {
                return;
            }
            
            boolean playerWon = battle.getPlayerSide() != null && 
                               battle.getPlayerSide().contains(primaryWinner);
            
            if (!playerWon) {
                return;
            }
            
            // The break means a battle adds at most one defeat, however many flagged fleets took
            // part.
            for (CampaignFleetAPI fleet : battle.getBothSides()) {
                if (fleet.getMemoryWithoutUpdate().getBoolean(MemKey)) {
                    recordDefeatedFleet();
                    
                    Global.getLogger(Moci_GachaMobManager.class).info(
                        "Player defeated Vortex fleet, adaptive difficulty increased"
                    );
                    break;
                }
            }
        }
    }

    /**
     * Spawns waves of mob fleets on a 25 to 35 day interval, but only while the player is outside
     * the system. isDone is always false, so it runs for the life of the system.
     */
    public static class VortexFleetManager implements EveryFrameScript {
        
        private final StarSystemAPI system;
        private IntervalUtil spawnInterval = new IntervalUtil(25f, 35f); 
                
        public VortexFleetManager(StarSystemAPI system) {
            this.system = system;
            // Starts the timer at 90% of its first randomized length. With a 30-day draw, elapsed
            // begins at 27, so the first wave comes about 3 days later.
            spawnInterval.setElapsed(spawnInterval.getIntervalDuration() * 0.9f);
        }
        
        @Override
        public boolean isDone() { return false; }
        
        @Override
        public boolean runWhilePaused() { return false; }
        
        @Override
        public void advance(float amount) {
            float days = Global.getSector().getClock().convertToDays(amount);
            
            // Returning before advancing the timer pauses spawning entirely while the player is in
            // the system. Waves never appear in view.
            if (Global.getSector().getPlayerFleet().getStarSystem() == system) return;
            
            spawnInterval.advance(days);
            
            if (spawnInterval.intervalElapsed()) {
                trySpawnFleets();
            }
        }
        
        /**
         * Fills the free fleet slots up to a random target of 5 to 10. With 4 fleets active there
         * are 8 slots, so a target of 10 spawns 8. Spawn points are drawn with replacement,
         * weighted 3 for objectives, 2 for stable locations and 1 for planets. The logged total
         * assumes every creation succeeds.
         */
        private void trySpawnFleets() {
            int activeFleets = countActiveVortexFleets();
            
            if (activeFleets >= MAX_ACTIVE_FLEETS) {
                Global.getLogger(Moci_GachaMobManager.class).debug(
                    String.format("Max fleets reached (%d/%d), skipping spawn", activeFleets, MAX_ACTIVE_FLEETS)
                );
                return;
            }
            
            WeightedRandomPicker<SectorEntityToken> locationPicker = new WeightedRandomPicker<>();
            
            for (SectorEntityToken entity : system.getCustomEntitiesWithTag(Tags.OBJECTIVE)) {
                locationPicker.add(entity, 3f); 
            }
            
            for (SectorEntityToken entity : system.getCustomEntitiesWithTag(Tags.STABLE_LOCATION)) {
                locationPicker.add(entity, 2f); 
            }
            
            for (SectorEntityToken entity : system.getPlanets()) {
                locationPicker.add(entity, 1f);
            }
            
            if (locationPicker.isEmpty()) {
                Global.getLogger(Moci_GachaMobManager.class).warn(
                    "No suitable spawn locations found in Vortex system"
                );
                return;
            }
            
            int availableSlots = MAX_ACTIVE_FLEETS - activeFleets;
            int targetSpawnCount = 5 + Misc.random.nextInt(6); 
            int actualSpawnCount = Math.min(targetSpawnCount, availableSlots);
            
            for (int i = 0; i < actualSpawnCount; i++) {
                SectorEntityToken spawnLocation = locationPicker.pick();
                if (spawnLocation != null) {
                    spawnVortexFleet(spawnLocation);
                }
            }
            
            Global.getLogger(Moci_GachaMobManager.class).debug(
                String.format("Spawned %d Vortex fleets (target: %d), total active: %d", 
                    actualSpawnCount, targetSpawnCount, activeFleets + actualSpawnCount)
            );
        }
        
        /**
         * Each fleet rolls its points uniformly inside the current strength range. The roll sets
         * its fleet type, whether it patrols, and its drops. For example, with the base range 60
         * to 120 a roll of 0.5 gives 90 points, a medium patrol, at or under the 90-point
         * threshold, so it patrols.
         */
        private void spawnVortexFleet(SectorEntityToken spawnLocation) {
            float[] strengthRange = Moci_GachaMobManager.getCurrentFleetStrengthRange();
            float minFleetPts = strengthRange[0];
            float maxFleetPts = strengthRange[1];
            int fleetPoints = (int)Misc.interpolate(minFleetPts, maxFleetPts, Misc.random.nextFloat());
            
            String fleetType = FleetTypes.PATROL_LARGE;
            if (fleetPoints < 100) fleetType = FleetTypes.PATROL_MEDIUM;
            if (fleetPoints < 50) fleetType = FleetTypes.PATROL_SMALL;
            
            // Quality 1 with all combat points as warships. Freighter, tanker, transport, liner
            // and utility points are all zero. The hyperspace anchor location is passed as the
            // fleet's origin.
            FleetParamsV3 params = new FleetParamsV3(
                null, 
                system.getHyperspaceAnchor().getLocation(),
                MOB_FACTION_ID,
                1f, 
                fleetType, 
                fleetPoints, 
                0, 0, 0, 0, 0, 0 
            );
            
            CampaignFleetAPI fleet = FleetFactoryV3.createFleet(params);
            
            if (fleet != null && !fleet.isEmpty()) {
                // Appears 200 to 500 units from the chosen entity at a random angle.
                Vector2f spawnPos = Misc.getPointAtRadius(
                    new Vector2f(spawnLocation.getLocation()), 
                    200f + Misc.random.nextFloat() * 300f
                );
                
                system.spawnFleet(spawnLocation, spawnPos.x, spawnPos.y, fleet);
                
                // The flag lets the counter and the battle listener recognise this fleet. The
                // points and behavior keys record how it was rolled.
                fleet.getMemoryWithoutUpdate().set(MemKey, true);
                fleet.getMemoryWithoutUpdate().set("$MociVortexFleetPoints", (float)fleetPoints);
                fleet.getMemoryWithoutUpdate().set("$cfai_makeHostile", true);
                
                boolean shouldPatrol = Moci_GachaMobManager.shouldFleetPatrol(fleetPoints);
                
                if (shouldPatrol) {
                    // The patrol assignment lasts 40 to 60 days, at or under the 60-day lifetime
                    // passed to the despawner below.
                    float patrolDays = 40f + Misc.random.nextFloat() * 20f; 
                    fleet.addAssignment(
                        FleetAssignment.PATROL_SYSTEM, 
                        spawnLocation, 
                        patrolDays, 
                        "巡逻星系"
                    );
                    fleet.getMemoryWithoutUpdate().set("$MociVortexBehavior", "patrol");
                } else {
                    // Stronger fleets sit idle in orbit instead of patrolling
                    fleet.setCircularOrbit(
                        spawnLocation, 
                        Misc.random.nextFloat() * 360f, 
                        spawnLocation.getRadius() + 150f + Misc.random.nextFloat() * 200f, 
                        30f + Misc.random.nextFloat() * 10f 
                    );
                    fleet.setAI(null);
                    fleet.setNullAIActionText("休眠中");
                    fleet.getMemoryWithoutUpdate().set("$MociVortexBehavior", "dormant");
                }
                
                addFleetDrops(fleet, fleetPoints);
                fleet.addScript(new VortexFleetDespawner(fleet, 60)); 
                
                // Logs the difficulty summary for about one in five spawned fleets.
                if (Misc.random.nextFloat() < 0.2f) { 
                    Global.getLogger(Moci_GachaMobManager.class).info(
                        Moci_GachaMobManager.getAdaptiveDifficultyDebugInfo()
                    );
                }
            } else {
                Global.getLogger(Moci_GachaMobManager.class).warn("Failed to create Vortex fleet");
            }
        }
        
        /**
         * Sums Misc.getSizeNum over all members and chooses one tier. A sum of 10 gives 80 of the
         * first item plus 500 crew. A sum of 20 gives 80 of the second. A sum of 30 gives 60 of
         * the third. A sum of exactly 12 or 24 falls into the next tier up.
         */
        private void addFleetDrops(CampaignFleetAPI fleet, int fleetPoints) {
            float fleetSize = 0;
            for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
                fleetSize += Misc.getSizeNum(member.getHullSpec().getHullSize());
            }
            
            if (fleetSize < LOW_DROP_GROUP) {
                fleet.addDropRandom("Moci_pearl1", (int)fleetSize * 8);
                fleet.addDropRandom(Commodities.CREW, (int)fleetSize * 50);
            } else if (fleetSize < MID_DROP_GROUP) {
                fleet.addDropRandom("Moci_pearl2", (int)fleetSize * 4);
            } else {
                fleet.addDropRandom("Moci_pearl3", (int)fleetSize * 2);
            }
        }
        
        /**
         * Only fleets currently in this system are counted. Flagged fleets that have left it are
         * not.
         */
        private int countActiveVortexFleets() {
            int count = 0;
            for (CampaignFleetAPI fleet : system.getFleets()) {
                if (fleet.getMemoryWithoutUpdate().getBoolean(MemKey)) {
                    count++;
                }
            }
            return count;
        }
    }
    
    /**
     * Reads the stored count, treating a missing or non-Integer value as 0, then stores count plus
     * one. The stored count keeps rising past MAX_DEFEATS_FOR_GROWTH, while the logged progress
     * stops at 100%.
     */
    public static void recordDefeatedFleet() {
        int totalLost = 0;
        
        if (Global.getSector().getPersistentData().containsKey(VORTEX_TOTAL_LOST_KEY)) {
            Object storedValue = Global.getSector().getPersistentData().get(VORTEX_TOTAL_LOST_KEY);
            if (storedValue instanceof Integer) {
                totalLost = (Integer) storedValue;
            } else {
                Global.getLogger(Moci_GachaMobManager.class).warn("Incompatible total lost data type, resetting");
                totalLost = 0;
            }
        }
        
        totalLost++;
        Global.getSector().getPersistentData().put(VORTEX_TOTAL_LOST_KEY, totalLost);
        
        float progressFactor = Math.min(totalLost / (float)MAX_DEFEATS_FOR_GROWTH, 1f);
        float[] currentRange = getCurrentFleetStrengthRange();
                
        Global.getLogger(Moci_GachaMobManager.class).info(
            String.format("Adaptive difficulty: %d/%d fleets defeated (%.1f%%), fleet strength now: %.0f-%.0f", 
                totalLost, MAX_DEFEATS_FOR_GROWTH, 
                progressFactor * 100f,
                currentRange[0], currentRange[1])
        );
    }
    
    /**
     * Read-only counterpart to recordDefeatedFleet. A missing or non-Integer value reads as 0 and
     * is not overwritten.
     */
    private static int getTotalDefeatedFleets() {
        int totalLost = 0;
        
        if (Global.getSector().getPersistentData().containsKey(VORTEX_TOTAL_LOST_KEY)) {
            Object storedValue = Global.getSector().getPersistentData().get(VORTEX_TOTAL_LOST_KEY);
            if (storedValue instanceof Integer) {
                totalLost = (Integer) storedValue;
            }
        }
        
        return totalLost;
    }
    
    /**
     * Interpolates both ends by defeats / 50, capped at 1. At 25 defeats the factor is 0.5, giving
     * a minimum of 60 + 60 * 0.5 = 90 and a maximum of 120 + 360 * 0.5 = 300.
     */
    public static float[] getCurrentFleetStrengthRange() {
        int totalDefeated = getTotalDefeatedFleets();
        
        float progressFactor = Math.min(totalDefeated / (float)MAX_DEFEATS_FOR_GROWTH, 1f);
        
        float currentMinPoints = BASE_MIN_FLEET_PTS + (FINAL_MIN_FLEET_PTS - BASE_MIN_FLEET_PTS) * progressFactor;
        float currentMaxPoints = BASE_MAX_FLEET_PTS + (FINAL_MAX_FLEET_PTS - BASE_MAX_FLEET_PTS) * progressFactor;
        
        return new float[]{currentMinPoints, currentMaxPoints};
    }
    
    /**
     * The threshold is the midpoint of the current range. At zero defeats the range is 60 to 120,
     * so fleets of 90 points or fewer patrol. After 50 defeats the threshold is 300. The range is
     * read fresh on each call, so it matches the one used for the roll as long as no defeat lands
     * in between.
     */
    public static boolean shouldFleetPatrol(float fleetPoints) {
        float[] range = getCurrentFleetStrengthRange();
        float minPoints = range[0];
        float maxPoints = range[1];
        
        float thresholdPoints = minPoints + (maxPoints - minPoints) * PATROL_THRESHOLD_RATIO;
        
        return fleetPoints <= thresholdPoints;
    }
    
    /**
     * Recomputes the same figures as getCurrentFleetStrengthRange and shouldFleetPatrol for one
     * log line. The growth figures are the current ends minus the base ends.
     */
    public static String getAdaptiveDifficultyDebugInfo() {
        float[] range = getCurrentFleetStrengthRange();
        int totalDefeated = getTotalDefeatedFleets();
        float progressFactor = Math.min(totalDefeated / (float)MAX_DEFEATS_FOR_GROWTH, 1f);
        float progressPercent = progressFactor * 100f;
        
        float minGrowth = range[0] - BASE_MIN_FLEET_PTS;
        float maxGrowth = range[1] - BASE_MAX_FLEET_PTS;
        float thresholdPoints = range[0] + (range[1] - range[0]) * PATROL_THRESHOLD_RATIO;
        
        return String.format(
            "Vortex适应性难度: %.1f%% (击败: %d/%d支舰队) | 舰队强度: %.0f-%.0f (+%.0f/+%.0f) | 巡逻阈值: %.0f点", 
            progressPercent, totalDefeated, MAX_DEFEATS_FOR_GROWTH,
            range[0], range[1], minGrowth, maxGrowth,
            thresholdPoints
        );
    }

    /**
     * Removes one fleet once it has existed longer than lifeDays. Removal is held back while the
     * player fleet is within 5 light-years, and the check repeats every frame until the player is
     * far enough away.
     */
    public static class VortexFleetDespawner implements EveryFrameScript {
        private final CampaignFleetAPI fleet;
        private boolean done = false;
        private final long timestamp;
        private final int lifeDays;
        
        public VortexFleetDespawner(CampaignFleetAPI fleet, int lifeDays) {
            this.fleet = fleet;
            this.lifeDays = lifeDays;
            // The age is measured from construction. The script must be created when the fleet
            // spawns for the lifetime to count from spawn.
            this.timestamp = Global.getSector().getClock().getTimestamp();
        }
        
        @Override
        public boolean isDone() { return done; }
        
        @Override
        public boolean runWhilePaused() { return false; }
        
        @Override
        public void advance(float amount) {
            // The done flag stops any work after despawn, including in frames that run before the
            // engine drops the finished script.
            if (done) return;
            
            if (Global.getSector().getClock().getElapsedDaysSince(timestamp) > lifeDays) {
                if (Misc.getDistanceLY(fleet, Global.getSector().getPlayerFleet()) > 5) {
                    done = true;
                    fleet.despawn();
                    Global.getLogger(Moci_GachaMobManager.class).debug(
                        "VortexFleetDespawner: Fleet despawned after " + lifeDays + " days"
                    );
                }
            }
        }
    }
}
