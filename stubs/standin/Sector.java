// Stand-in host: the campaign sector – star systems, factions, persistent data, listeners, the clock (a day is 10 seconds) and the player fleet.
package standin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.BaseCampaignEventListener;
import com.fs.starfarer.api.campaign.CampaignClockAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.terrain.HyperspaceTerrainPlugin;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Sector implements SectorAPI, CampaignClockAPI, ListenerManagerAPI {
    public final List<StarSystemAPI> systems = new ArrayList<>();
    public final Map<String, FactionAPI> factions = new LinkedHashMap<>();
    public final Map<String, Object> persistentData = new HashMap<>();
    public final List<Object> listeners = new ArrayList<>();
    public final Memory memory = new Memory();
    public final Fleet playerFleet = new Fleet("player", "player fleet");
    public final HyperspaceTerrainPlugin hyperspacePlugin = new HyperspaceTerrainPlugin();
    public final CampaignTerrainAPI hyperspace = () -> hyperspacePlugin;
    public float seconds;

    public Sector(List<Faction> allFactions) { for (Faction f : allFactions) factions.put(f.id, f); }
    public List<StarSystemAPI> getStarSystems() { return new ArrayList<>(systems); }
    public Map<String, Object> getPersistentData() { return persistentData; }
    public ListenerManagerAPI getListenerManager() { return this; }
    public StarSystemAPI createStarSystem(String id) { StarSystem s = new StarSystem(id); systems.add(s); return s; }
    public FactionAPI getFaction(String id) { return factions.get(id); }
    public List<FactionAPI> getAllFactions() { return new ArrayList<>(factions.values()); }
    public CampaignClockAPI getClock() { return this; }
    public CampaignFleetAPI getPlayerFleet() { return playerFleet; }
    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
    public float convertToDays(float value) { return value / 10f; }
    public long getTimestamp() { return (long) (seconds * 1000f); }
    public float getElapsedDaysSince(long time) { return convertToDays((getTimestamp() - time) / 1000f); }
    public boolean hasListenerOfClass(Class<?> type) { for (Object l : listeners) if (type.isInstance(l)) return true; return false; }
    /**
     * The flag is ignored here, while in the game it marks a listener as transient, one that is
     * not saved.
     */
    public void addListener(Object param, boolean flag) { listeners.add(param); }

    // campaign time: every system's and fleet's scripts, one frame of `amount` seconds at a time
    public void advance(float seconds, float amount) {
        for (float t = 0f; t < seconds; t += amount) {
            this.seconds += amount;
            for (StarSystemAPI s : getStarSystems()) {
                run(((StarSystem) s).scripts, amount);
                for (CampaignFleetAPI f : s.getFleets()) run(((Fleet) f).scripts, amount);
            }
        }
    }
    private static void run(List<EveryFrameScript> scripts, float amount) {
        for (EveryFrameScript s : new ArrayList<>(scripts)) { s.advance(amount); if (s.isDone()) scripts.remove(s); }
    }
    // the game reports each battle to the campaign listeners
    public void reportBattle(CampaignFleetAPI winner, Battle battle) {
        for (Object l : new ArrayList<>(listeners)) if (l instanceof BaseCampaignEventListener) ((BaseCampaignEventListener) l).reportBattleOccurred(winner, battle);
    }
}
