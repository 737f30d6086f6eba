// Stand-in host: a campaign entity (planet, star, station, custom entity) with its place, orbit, tags, memory and market.
package standin;

import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.terrain.StarCoronaTerrainPlugin;
import com.fs.starfarer.api.util.Misc;
import java.util.HashSet;
import java.util.Set;
import org.lwjgl.util.vector.Vector2f;

public class Entity implements PlanetAPI {
    public final String id, name, type, factionId;
    public final Vector2f location = new Vector2f();
    public final Set<String> tags = new HashSet<>();
    public final Memory memory = new Memory();
    public float radius;
    public Orbit orbit;
    public MarketAPI market;
    public StarCoronaTerrainPlugin corona;

    public Entity(String id, String name, String type, String factionId, float radius) { this.id = id; this.name = name; this.type = type; this.factionId = factionId; this.radius = radius; }
    public Vector2f getLocation() { return location; }
    public SectorEntityToken getOrbitFocus() { return orbit == null ? null : orbit.focus; }
    public void setOrbit(OrbitAPI value) { orbit = (Orbit) value; if (orbit != null) place(); }
    public void setCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float days) { setOrbit(new Orbit(focus, angle, orbitRadius, days)); }
    /**
     * The position is set once from the start angle and never moves along the orbit here, while in
     * the game the entity circles its focus over the given days.
     */
    private void place() { location.set(Vector2f.add(orbit.focus.getLocation(), (Vector2f) Misc.getUnitVectorAtDegreeAngle(orbit.angle).scale(orbit.radius), null)); }
    public void addTag(String id) { tags.add(id); }
    public MemoryAPI getMemoryWithoutUpdate() { return memory; }
    public float getRadius() { return radius; }
    public MarketAPI getMarket() { return market; }
}
