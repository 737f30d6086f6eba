// Stand-in host: a campaign fleet, its members, assignments, scripts and drops.
package standin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.CampaignFleetAIAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Fleet extends Entity implements CampaignFleetAPI, FleetDataAPI {
    public final List<FleetMemberAPI> members = new ArrayList<>();
    public final List<String> assignments = new ArrayList<>();
    public final List<EveryFrameScript> scripts = new ArrayList<>();
    public final Map<String, Integer> drops = new LinkedHashMap<>();
    public CampaignFleetAIAPI ai = new CampaignFleetAIAPI() {};
    public String nullAIActionText;
    public StarSystem system;
    public boolean despawned;

    /**
     * Every fleet of one faction gets the same id here, while the game gives each fleet its own.
     */
    public Fleet(String factionId, String fleetType) { super(factionId + "_fleet", fleetType, "fleet", factionId, 50f); }
    public void addShip(String hullId, HullSize size) { members.add(new FleetMember(new HullSpec(hullId, size), this)); }
    public FleetDataAPI getFleetData() { return this; }
    public CampaignFleetAPI getFleet() { return this; }
    public List<FleetMemberAPI> getMembersListCopy() { return new ArrayList<>(members); }
    public boolean isEmpty() { return members.isEmpty(); }
    /**
     * The target is not kept, only text, and no AI acts on it as in the game.
     */
    public void addAssignment(FleetAssignment assignment, SectorEntityToken target, float days, String text) { assignments.add(assignment + " " + text + " " + Math.round(days) + " days"); }
    public void setAI(CampaignFleetAIAPI value) { ai = value; }
    public void setNullAIActionText(String id) { nullAIActionText = id; }
    public void addScript(EveryFrameScript script) { scripts.add(script); }
    public void addDropRandom(String id, int number) { drops.merge(id, number, Integer::sum); }
    public StarSystemAPI getStarSystem() { return system; }
    public void despawn() { despawned = true; if (system != null) system.fleets.remove(this); }
}
