// Stand-in host: a market with a "storage" submarket and its cargo.
package standin;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Market implements MarketAPI, SubmarketAPI, CargoAPI {
    public final String id;
    public final List<String> mothballedShips = new ArrayList<>();
    public final Map<String, Float> commodities = new LinkedHashMap<>();

    public Market(String id) { this.id = id; }
    public SubmarketAPI getSubmarket(String id) { return "storage".equals(id) ? this : null; }
    public CargoAPI getCargo() { return this; }
    /**
     * The type and name are dropped here, while the game adds a ship of that type under that name.
     */
    public void addMothballedShip(FleetMemberType type, String variantId, String name) { mothballedShips.add(variantId); }
    public void addCommodity(String id, float value) { commodities.merge(id, value, Float::sum); }
}
