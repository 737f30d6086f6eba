// Stand-in host: the combat engine (also its viewport and ship grid); runs one frame in the game's order, applies damage and explosions.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CollisionGridAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.util.Misc;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.lwjgl.util.vector.Vector2f;

public class Engine implements CombatEngineAPI, ViewportAPI, CollisionGridAPI {
    public final List<ShipAPI> ships = new ArrayList<>();
    public final Map<String, Object> customData = new HashMap<>();
    public final Map<Object, String[]> statuses = new LinkedHashMap<>();
    public final List<CombatLayeredRenderingPlugin> layered = new ArrayList<>();
    public final List<BaseEveryFrameCombatPlugin> plugins = CombatData.newCombatPlugins();
    public final Map<Integer, FleetManager> fleets = new HashMap<>();
    public ShipAPI playerShip;
    public boolean paused, simulation;
    public float llx = -3000f, lly = -2000f, width = 6000f, height = 4000f, time;
    public int hitParticles, empArcs, explosions;

    // a new combat, with fresh combat plugins; it becomes Global's combat engine
    public Engine() { Global.setCombatEngine(this); }
    public Ship add(Ship ship) { ships.add(ship); return ship; }
    public void setViewport(float centerX, float centerY, float w, float h) { llx = centerX - w / 2f; lly = centerY - h / 2f; width = w; height = h; }

    // one frame: combat plugins, each live ship (hullmods, AI, weapons, movement), layered rendering plugins; paused frames last 0 s
    public void advance(float amount) {
        if (paused) amount = 0f;
        time += amount;
        for (BaseEveryFrameCombatPlugin p : plugins) p.advance(amount, new ArrayList<>());
        for (ShipAPI s : new ArrayList<>(ships)) if (s.isAlive()) ((Ship) s).advance(amount, this);
        // Each plugin is rendered once, in the above-ships layer only, whatever layers it asks
        // for, while the game renders it in each of its active layers.
        for (CombatLayeredRenderingPlugin p : new ArrayList<>(layered)) { p.advance(amount); p.render(CombatEngineLayers.ABOVE_SHIPS_LAYER, this); }
        layered.removeIf(CombatLayeredRenderingPlugin::isExpired);
    }

    // listeners of the target change the damage, then it comes off the target's hitpoints (on a shield too: no flux here)
    public void applyDamage(CombatEntityAPI entity, Vector2f point, float amount, DamageType type, float emp, boolean bypassShields, boolean softFlux, Object param) {
        if (!(entity instanceof Ship) || !((Ship) entity).alive) return;
        Ship target = (Ship) entity;
        Damage damage = new Damage(amount, type);
        boolean shieldHit = target.shield != null && target.shield.on && !bypassShields;
        for (Object l : new ArrayList<>(target.listeners)) if (l instanceof DamageTakenModifier) ((DamageTakenModifier) l).modifyDamageTaken(param, target, damage, point, shieldHit);
        float mult = damage.modifier.getModifiedValue() * (shieldHit ? target.stats.shieldDamageTakenMult : target.stats.hullDamageTakenMult).getModifiedValue();
        if (param instanceof BeamAPI) mult *= (shieldHit ? target.stats.beamShieldDamageTakenMult : target.stats.beamDamageTakenMult).getModifiedValue();
        ShipAPI source = param instanceof ShipAPI ? (ShipAPI) param : param instanceof DamagingProjectileAPI ? ((DamagingProjectileAPI) param).getSource()
                : param instanceof BeamAPI ? ((BeamAPI) param).getWeapon().getShip() : null;
        if (source instanceof Ship) mult *= toSize((Ship) source, target.hull.size);
        // Armor, flux and EMP are left out here: the whole scaled damage comes off hitpoints, and
        // emp and softFlux are ignored, while the game applies armor first and takes flux and EMP
        // from the same call.
        target.hitpoints = Math.max(0f, target.hitpoints - damage.damage * mult);
        if (target.hitpoints <= 0f) { target.alive = false; target.hulk = true; }
    }
    private static float toSize(Ship source, ShipAPI.HullSize size) {
        MutableStat s = size == ShipAPI.HullSize.DESTROYER ? source.stats.damageToDestroyers : size == ShipAPI.HullSize.CRUISER ? source.stats.damageToCruisers
                : size == ShipAPI.HullSize.CAPITAL_SHIP ? source.stats.damageToCapital : null;
        return s == null ? 1f : s.getModifiedValue();
    }
    // every ship but the source within the radius takes maxDamage inside the core, minDamage beyond; the explosion is the param
    public void spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f loc) {
        explosions++;
        Projectile blast = new Projectile(null, source, loc, spec.radius);
        for (ShipAPI s : new ArrayList<>(ships)) {
            float d = Misc.getDistance(s.getLocation(), loc);
            // Every blast deals high-explosive damage here, whatever damage type the spec names.
            if (s != source && s.isAlive() && d <= spec.radius) applyDamage(s, loc, d <= spec.coreRadius ? spec.maxDamage : spec.minDamage, DamageType.HIGH_EXPLOSIVE, 0f, false, false, blast);
        }
    }

    public Map<String, Object> getCustomData() { return customData; }
    public ShipAPI getPlayerShip() { return playerShip; }
    public CollisionGridAPI getShipGrid() { return this; }
    public Iterator<Object> getCheckIterator(Vector2f loc, float w, float h) {
        List<Object> found = new ArrayList<>();
        for (ShipAPI s : ships) if (Math.abs(s.getLocation().x - loc.x) <= w / 2f + s.getCollisionRadius() && Math.abs(s.getLocation().y - loc.y) <= h / 2f + s.getCollisionRadius()) found.add(s);
        return found.iterator();
    }
    /**
     * An entry stays until the same key is written again, while in the game a status shows only as
     * long as it is renewed every frame.
     */
    public void maintainStatusForPlayerShip(Object key, String icon, String title, String text, boolean debuff) { statuses.put(key, new String[]{icon, title, text, String.valueOf(debuff)}); }
    public void addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin) { layered.add(plugin); }
    public boolean isPaused() { return paused; }
    public boolean isSimulation() { return simulation; }
    /**
     * Particles and arcs are only counted here, unlike the game, which draws them.
     */
    public void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color) { hitParticles++; }
    public void spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor, float thickness, Color fringe, Color core) { empArcs++; }
    public List<ShipAPI> getShips() { return ships; }
    public CombatFleetManagerAPI getFleetManager(int owner) { return fleets.computeIfAbsent(owner, FleetManager::new); }
    public ViewportAPI getViewport() { return this; }
    public float getLLX() { return llx; }
    public float getLLY() { return lly; }
    public float getVisibleWidth() { return width; }
    public float getVisibleHeight() { return height; }

    // one side's deployments: spawns a copy of a registered variant; unless suppressed, each spawn is announced
    public class FleetManager implements CombatFleetManagerAPI {
        public final int owner;
        public boolean suppress;
        public final List<String> messages = new ArrayList<>();
        FleetManager(int owner) { this.owner = owner; }
        public void setSuppressDeploymentMessages(boolean value) { suppress = value; }
        public ShipAPI spawnShipOrWing(String variantId, Vector2f loc, float facing) {
            Variant v = CombatData.variants.get(variantId);
            if (v == null) throw new IllegalArgumentException("unknown variant " + variantId);
            if (!suppress) messages.add(variantId + " deployed");
            return add(new Ship(v.copy(), owner, loc, facing));
        }
    }
}
