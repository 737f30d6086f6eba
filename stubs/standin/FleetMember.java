// Stand-in host: a fleet member, a ship of a fleet (or of none).
package standin;

import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

public class FleetMember implements FleetMemberAPI {
    private static int nextId = 1;
    /**
     * Ids here come from one static counter: member_1, member_2 and so on.
     */
    public final String id = "member_" + nextId++;
    public final ShipHullSpecAPI hullSpec;
    public FleetDataAPI fleetData;
    public PersonAPI captain = Person.nobody();

    public FleetMember(ShipHullSpecAPI hullSpec, FleetDataAPI fleetData) { this.hullSpec = hullSpec; this.fleetData = fleetData; }
    public FleetDataAPI getFleetData() { return fleetData; }
    public String getId() { return id; }
    public ShipHullSpecAPI getHullSpec() { return hullSpec; }
    public PersonAPI getCaptain() { return captain; }
}
