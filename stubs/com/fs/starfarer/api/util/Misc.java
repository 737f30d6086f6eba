// Stand-in for the game API class Misc: geometry, colours, sizes and the campaign helpers the mod calls.
package com.fs.starfarer.api.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.impl.campaign.terrain.StarCoronaTerrainPlugin;
import java.awt.Color;
import java.util.Random;
import org.lwjgl.util.vector.Vector2f;
import standin.Entity;
import standin.Sector;

/**
 * Highlight and player colours are fixed AWT colours here, while the game reads them from its
 * settings. getDistanceLY uses the star system's location only for fleets and any other entity's
 * own location, unlike the game, which measures every entity by its hyperspace location.
 */
public class Misc {
    public static Random random = new Random();

    public static float getDistance(Vector2f a, Vector2f b) { return (float) Math.sqrt(getDistanceSq(a, b)); }
    public static float getDistanceSq(Vector2f a, Vector2f b) { float dx = b.x - a.x, dy = b.y - a.y; return dx * dx + dy * dy; }
    // one light year is 2000 units; an entity inside a star system is measured from the system's place in hyperspace
    public static float getDistanceLY(SectorEntityToken a, SectorEntityToken b) { return getDistance(hyperLocation(a), hyperLocation(b)) / 2000f; }
    private static Vector2f hyperLocation(SectorEntityToken e) {
        StarSystemAPI system = e instanceof CampaignFleetAPI ? ((CampaignFleetAPI) e).getStarSystem() : null;
        return system != null ? system.getLocation() : e.getLocation();
    }
    public static Color getHighlightColor() { return Color.YELLOW; }
    public static Color getPositiveHighlightColor() { return Color.GREEN; }
    public static Color getNegativeHighlightColor() { return Color.RED; }
    public static Color getBasePlayerColor() { return Color.CYAN; }
    public static Color getDarkPlayerColor() { return Color.BLUE; }
    public static Color getBrightPlayerColor() { return Color.WHITE; }
    public static Color getGrayColor() { return Color.GRAY; }
    public static StarCoronaTerrainPlugin getCoronaFor(PlanetAPI star) { return ((Entity) star).corona; }
    public static CampaignTerrainAPI getHyperspaceTerrain() { return ((Sector) Global.getSector()).hyperspace; }
    public static void setAbandonedStationMarket(String marketId, SectorEntityToken station) { ((Entity) station).market = new standin.Market(marketId); }
    public static float interpolate(float from, float to, float progress) { return from + (to - from) * progress; }
    public static Vector2f getPointAtRadius(Vector2f from, float radius) { return Vector2f.add(from, (Vector2f) getUnitVectorAtDegreeAngle(random.nextFloat() * 360f).scale(radius), null); }
    public static float getSizeNum(HullSize size) {
        switch (size) { case FRIGATE: return 1; case DESTROYER: return 2; case CRUISER: return 3; case CAPITAL_SHIP: return 4; default: return 0; }
    }
    public static Vector2f getUnitVectorAtDegreeAngle(float angle) { double r = Math.toRadians(angle); return new Vector2f((float) Math.cos(r), (float) Math.sin(r)); }
    public static float normalizeAngle(float angle) { angle %= 360f; return angle < 0f ? angle + 360f : angle; }
}
