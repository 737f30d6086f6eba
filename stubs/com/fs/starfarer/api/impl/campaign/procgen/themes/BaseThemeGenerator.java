// Stand-in for the game API class BaseThemeGenerator: free spots in a system, an orbit around each planet of a wanted location type.
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.util.WeightedRandomPicker;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.Set;
import org.lwjgl.util.vector.Vector2f;
import standin.Orbit;

/**
 * Offers only orbits around planets, weighted by PLANET_ORBIT; the other location types the game
 * also offers give nothing in this stub, and each EntityLocation's location stays null.
 */
public class BaseThemeGenerator {
    public enum LocationType { STAR_ORBIT, GAS_GIANT_ORBIT, JUMP_ORBIT, PLANET_ORBIT }

    public static class EntityLocation {
        public OrbitAPI orbit;
        public Vector2f location;
    }

    public static WeightedRandomPicker<EntityLocation> getLocations(Random random, StarSystemAPI system, Set<SectorEntityToken> exclude, float minGap, LinkedHashMap<LocationType, Float> weights) {
        WeightedRandomPicker<EntityLocation> picker = new WeightedRandomPicker<>();
        Float weight = weights.get(LocationType.PLANET_ORBIT);
        for (PlanetAPI planet : system.getPlanets()) {
            if (weight == null || planet == system.getStar() || (exclude != null && exclude.contains(planet))) continue;
            EntityLocation loc = new EntityLocation();
            loc.orbit = new Orbit(planet, random.nextFloat() * 360f, planet.getRadius() + minGap, 30f + random.nextFloat() * 30f);
            picker.add(loc, weight);
        }
        return picker;
    }
}
