// Stand-in host: a star system with its star, planets, entities, tags, scripts and fleets.
package standin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;
import com.fs.starfarer.api.impl.campaign.terrain.StarCoronaTerrainPlugin;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.lwjgl.util.vector.Vector2f;

public class StarSystem implements StarSystemAPI {
    public final String name;
    public final Vector2f location = new Vector2f();
    public final List<SectorEntityToken> entities = new ArrayList<>(), customEntities = new ArrayList<>();
    public final List<PlanetAPI> planets = new ArrayList<>();
    public final List<EveryFrameScript> scripts = new ArrayList<>();
    public final List<CampaignFleetAPI> fleets = new ArrayList<>();
    public final Set<String> tags = new HashSet<>();
    public final Entity hyperspaceAnchor = new Entity("anchor", "hyperspace anchor", "anchor", "neutral", 0f);
    public boolean procgen;
    public String background;
    public StarSystemGenerator.StarSystemType type;
    public PlanetAPI star;
    public SectorEntityToken center;
    public int jumpPoints;

    public StarSystem(String name) { this.name = name; }
    public String getName() { return name; }
    public void setProcgen(boolean flag) { procgen = flag; }
    public Vector2f getLocation() { return location; }
    public void setBackgroundTextureFilename(String id) { background = id; }
    public PlanetAPI initStar(String id, String type, float radius, float coronaSize) {
        Entity s = new Entity(id, name, type, "neutral", radius), corona = new Entity(id + "_corona", name + " corona", "corona", "neutral", radius + coronaSize);
        s.corona = new StarCoronaTerrainPlugin(corona);
        entities.add(s); entities.add(corona); planets.add(s);
        star = s; center = s;
        return s;
    }
    public void setType(StarSystemGenerator.StarSystemType value) { type = value; }
    public PlanetAPI addPlanet(String id, SectorEntityToken focus, String name, String type, float angle, float radius, float orbitRadius, float days) {
        Entity p = new Entity(id, name, type, "neutral", radius);
        p.setCircularOrbit(focus, angle, orbitRadius, days);
        entities.add(p); planets.add(p);
        return p;
    }
    /**
     * Only stores a count, one plus a third of the planets rounded down (7 planets give 1 + 2 =
     * 3), and creates no jump point entities, unlike the game; all three flags are ignored.
     */
    public void autogenerateHyperspaceJumpPoints(boolean flag, boolean flag1, boolean flag2) { jumpPoints = 1 + getPlanets().size() / 3; }
    public void removeEntity(SectorEntityToken entity) { entities.remove(entity); planets.remove(entity); customEntities.remove(entity); }
    public void setStar(PlanetAPI planet) { star = planet; }
    public PlanetAPI getStar() { return star; }
    public void initNonStarCenter() { center = new Entity(name + "_center", name, "center", "neutral", 0f); entities.add(center); }
    public List<SectorEntityToken> getAllEntities() { return new ArrayList<>(entities); }
    public SectorEntityToken getCenter() { return center; }
    public void addTag(String id) { tags.add(id); }
    public SectorEntityToken addCustomEntity(String id, String name, String type, String factionId) { Entity e = new Entity(id, name, type, factionId, 30f); entities.add(e); customEntities.add(e); return e; }
    public void addScript(EveryFrameScript script) { scripts.add(script); }
    public List<SectorEntityToken> getCustomEntitiesWithTag(String id) { List<SectorEntityToken> r = new ArrayList<>(); for (SectorEntityToken e : customEntities) if (((Entity) e).tags.contains(id)) r.add(e); return r; }
    public List<PlanetAPI> getPlanets() { return new ArrayList<>(planets); }
    public SectorEntityToken getHyperspaceAnchor() { hyperspaceAnchor.location.set(location); return hyperspaceAnchor; }
    public void spawnFleet(SectorEntityToken from, float x, float y, CampaignFleetAPI fleet) { Fleet f = (Fleet) fleet; f.location.set(x, y); f.system = this; fleets.add(f); }
    public List<CampaignFleetAPI> getFleets() { return new ArrayList<>(fleets); }
}
