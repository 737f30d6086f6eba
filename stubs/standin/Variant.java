// Stand-in host: a ship variant, a hull spec with hullmods and a weapon id per slot id.
package standin;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Variant implements ShipVariantAPI {
    public final HullSpec hull;
    public final Set<String> hullMods = new LinkedHashSet<>();
    public final Map<String, String> weapons = new LinkedHashMap<>();

    public Variant(HullSpec hull, String... mods) { this.hull = hull; Collections.addAll(hullMods, mods); }
    public Variant weapon(String slotId, String weaponId) { weapons.put(slotId, weaponId); return this; }
    public Variant copy() { Variant v = new Variant(hull); v.hullMods.addAll(hullMods); v.weapons.putAll(weapons); return v; }
    public boolean hasHullMod(String id) { return hullMods.contains(id); }
    public Collection<String> getHullMods() { return hullMods; }
    public HullSize getHullSize() { return hull.size; }
    public void removeMod(String id) { hullMods.remove(id); }
}
