// Stand-in host: a combat ship (also its engine controller and flux tracker); built from a variant, runs its hullmods, weapons and commands each frame.
package standin;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.EngineSlotAPI;
import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.Misc;
import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.lwjgl.util.vector.Vector2f;

public class Ship implements ShipAPI, ShipEngineControllerAPI, FluxTrackerAPI {
    private static int nextId = 1;
    public final String id = "ship_" + nextId++;
    public final HullSpec hull;
    public final Variant variant;
    public final Stats stats;
    public final int owner;
    public final FleetMemberAPI member;
    public final Vector2f location, velocity = new Vector2f();
    public float facing, hitpoints, maxHitpoints, collisionRadius, currentCR = 0.7f, flux, fluxBasedEnergyWeaponDamageMultiplier = 1f, extraAlphaMult2 = 1f, travelDrive;
    public boolean alive = true, hulk, retreating, accelerating, applyExtraAlphaToEngines;
    public CollisionClass collisionClass;
    public PersonAPI captain;
    public ShipAIPlugin shipAI;
    public final Shield shield;
    public final Map<String, Object> customData = new HashMap<>();
    public final List<Object> listeners = new ArrayList<>();
    public final List<ShipAPI> modules = new ArrayList<>();
    public final List<WeaponAPI> weapons = new ArrayList<>();
    public final List<ShipEngineAPI> engines = new ArrayList<>();
    public final Sprite largeCover = new Sprite("large_cover"), mediumCover = new Sprite("medium_cover"), smallCover = new Sprite("small_cover");
    public final Set<ShipCommand> commands = EnumSet.noneOf(ShipCommand.class), blocked = EnumSet.noneOf(ShipCommand.class);
    public int decalSyncs;

    public Ship(Variant variant, int owner, Vector2f location, float facing) { this(variant, owner, location, facing, null); }
    public Ship(Variant variant, int owner, Vector2f location, float facing, FleetMemberAPI member) {
        this.hull = variant.hull; this.variant = variant; this.owner = owner; this.location = new Vector2f(location); this.facing = facing; this.member = member;
        hitpoints = maxHitpoints = hull.hitpoints; collisionRadius = hull.collisionRadius;
        collisionClass = hull.size == HullSize.FIGHTER ? CollisionClass.FIGHTER : CollisionClass.SHIP;
        shield = hull.shield ? new Shield() : null;
        captain = member != null ? member.getCaptain() : Person.nobody();
        stats = new Stats(variant, member);
        for (String mod : new ArrayList<>(variant.hullMods)) if (variant.hasHullMod(mod) && CombatData.hullmods.containsKey(mod)) CombatData.hullmods.get(mod).applyEffectsBeforeShipCreation(hull.size, stats, mod);
        for (HullSpec.Slot slot : hull.slots) {
            String weaponId = variant.weapons.get(slot.id);
            if (weaponId == null) continue;
            WeaponSpec spec = CombatData.weapons.get(weaponId);
            if (spec == null) throw new IllegalArgumentException("unknown weapon " + weaponId);
            weapons.add(new Weapon(this, slot, spec));
        }
        for (HullSpec.EngineSlot slot : hull.engines) engines.add(new Nozzle(slot));
        for (String mod : new ArrayList<>(variant.hullMods)) if (variant.hasHullMod(mod) && CombatData.hullmods.containsKey(mod)) CombatData.hullmods.get(mod).applyEffectsAfterShipCreation(this, mod);
        for (WeaponAPI w : weapons) ((Weapon) w).pickAI();
    }

    // one frame of this ship: hullmods, ship AI, weapons, then movement
    public void advance(float amount, Engine engine) {
        for (String mod : new ArrayList<>(variant.hullMods)) { BaseHullMod h = CombatData.hullmods.get(mod); if (h != null) h.advanceInCombat(this, amount); }
        if (shipAI != null) shipAI.advance(amount);
        for (WeaponAPI w : new ArrayList<>(weapons)) ((Weapon) w).advance(amount, engine);
        move(amount);
    }

    // commands given since the last move, minus the blocked ones, act once; then both sets clear
    public void move(float amount) {
        // The full hull turn rate applies at once here, with no turn acceleration, unlike the
        // game's ships, which speed up and slow down their turning.
        if (has(ShipCommand.TURN_LEFT)) facing += hull.turnRate * amount;
        if (has(ShipCommand.TURN_RIGHT)) facing -= hull.turnRate * amount;
        facing = Misc.normalizeAngle(facing);
        float max = getMaxSpeed(), dv = stats.acceleration.getModifiedValue() * amount;
        Vector2f dir = Misc.getUnitVectorAtDegreeAngle(facing);
        accelerating = has(ShipCommand.ACCELERATE);
        if (accelerating || has(ShipCommand.ACCELERATE_BACKWARDS)) {
            Vector2f.add(velocity, (Vector2f) dir.scale(accelerating ? dv : -dv), velocity);
            if (velocity.length() > max) velocity.scale(max / velocity.length());
        } else if (has(ShipCommand.DECELERATE) && velocity.length() > 0f) {
            velocity.scale(Math.max(0f, velocity.length() - dv) / velocity.length());
        }
        location.x += velocity.x * amount; location.y += velocity.y * amount;
        commands.clear(); blocked.clear();
    }
    private boolean has(ShipCommand c) { return commands.contains(c) && !blocked.contains(c); }

    // a point given relative to the ship (x forward, y left) in combat coordinates
    public Vector2f toWorld(float x, float y) {
        double r = Math.toRadians(facing);
        return new Vector2f(location.x + (float) (x * Math.cos(r) - y * Math.sin(r)), location.y + (float) (x * Math.sin(r) + y * Math.cos(r)));
    }

    public String getId() { return id; }
    public ShipHullSpecAPI getHullSpec() { return hull; }
    public MutableShipStatsAPI getMutableStats() { return stats; }
    public ShipVariantAPI getVariant() { return variant; }
    public boolean isAlive() { return alive; }
    public boolean isHulk() { return hulk; }
    public int getOwner() { return owner; }
    public float getFacing() { return facing; }
    public Vector2f getVelocity() { return velocity; }
    public Vector2f getLocation() { return location; }
    public float getCollisionRadius() { return collisionRadius; }
    public float getMaxSpeed() { return stats.maxSpeed.getModifiedValue(); }
    public CollisionClass getCollisionClass() { return collisionClass; }
    public void setCollisionClass(CollisionClass value) { collisionClass = value; }
    public Map<String, Object> getCustomData() { return customData; }
    public void setCustomData(String key, Object value) { customData.put(key, value); }
    public boolean hasListenerOfClass(Class<?> type) { for (Object l : listeners) if (type.isInstance(l)) return true; return false; }
    public void addListener(Object listener) { listeners.add(listener); }
    public boolean isShipWithModules() { return !modules.isEmpty(); }
    public List<ShipAPI> getChildModulesCopy() { return new ArrayList<>(modules); }
    public ShieldAPI getShield() { return shield; }
    public PersonAPI getCaptain() { return captain; }
    public void setCaptain(PersonAPI person) { captain = person; }
    public ShipEngineControllerAPI getEngineController() { return this; }
    /**
     * Only counts the calls; no weapon decals change, unlike the game.
     */
    public void syncWeaponDecalsWithArmorDamage() { decalSyncs++; }
    public FluxTrackerAPI getFluxTracker() { return this; }
    public HullSize getHullSize() { return hull.size; }
    public SpriteAPI getLargeHardpointCover() { return largeCover; }
    public SpriteAPI getMediumHardpointCover() { return mediumCover; }
    public SpriteAPI getSmallHardpointCover() { return smallCover; }
    public List<WeaponAPI> getAllWeapons() { return weapons; }
    public float getFluxBasedEnergyWeaponDamageMultiplier() { return fluxBasedEnergyWeaponDamageMultiplier; }
    public void blockCommandForOneFrame(ShipCommand c) { blocked.add(c); }
    /**
     * Only the command itself is kept; param and number are ignored here, while the game uses them
     * for commands such as selecting a weapon group.
     */
    public void giveCommand(ShipCommand c, Object param, int number) { commands.add(c); }
    public void setExtraAlphaMult2(float value) { extraAlphaMult2 = value; }
    public void setApplyExtraAlphaToEngines(boolean value) { applyExtraAlphaToEngines = value; }
    public FleetMemberAPI getFleetMember() { return member; }
    public void setShipAI(ShipAIPlugin ai) { shipAI = ai; }
    /**
     * Only stores the seconds; no travel drive engages, and move() never reads the value, unlike
     * the game.
     */
    public void turnOnTravelDrive(float seconds) { travelDrive = seconds; }
    public float getCurrentCR() { return currentCR; }
    public void setRetreating(boolean value, boolean direct) { retreating = value; }
    public List<ShipEngineAPI> getShipEngines() { return engines; }
    public boolean isAccelerating() { return accelerating; }
    public boolean isEngineBoostActive() { return flux == 0f && accelerating; }

    public static class Shield implements ShieldAPI { public boolean on; }

    public class Nozzle implements ShipEngineAPI {
        public final HullSpec.EngineSlot slot;
        public boolean disabled;
        Nozzle(HullSpec.EngineSlot slot) { this.slot = slot; }
        public Color getEngineColor() { return slot.color; }
        public Vector2f getLocation() { return toWorld(slot.x, slot.y); }
        public boolean isDisabled() { return disabled; }
        public EngineSlotAPI getEngineSlot() { return slot; }
    }
}
