// Stand-in host: a mounted weapon; each frame its autofire AI decides, the fire cycle runs (charge up, burst, charge down, cooldown), its effect plugins and beam follow.
package standin;

import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Weapon implements WeaponAPI {
    public final Ship ship;
    public final HullSpec.Slot slot;
    public final WeaponSpec spec;
    public final Sprite sprite;
    public final Damage damage;
    public final EveryFrameWeaponEffectPlugin effect;
    public AutofireAIPlugin ai;
    public BeamEffectPlugin beamEffect;
    public Beam beam;
    public float currAngle, chargeLevel, cooldownRemaining, time = -1f;
    public boolean forceNoFire, clonedSpec;
    public int firings;

    public Weapon(Ship ship, HullSpec.Slot slot, WeaponSpec spec) {
        this.ship = ship; this.slot = slot; this.spec = spec; sprite = new Sprite(spec.id);
        damage = new Damage(spec.beam ? spec.damagePerSecond : spec.damagePerShot, spec.type);
        currAngle = ship.facing + slot.angle;
        effect = (EveryFrameWeaponEffectPlugin) CombatData.create(spec.everyFrameEffect);
    }
    // the mod plugin may pick the autofire AI; otherwise the plain one
    void pickAI() {
        PluginPick<AutofireAIPlugin> pick = Mod.plugin == null ? null : Mod.plugin.pickWeaponAutofireAI(this);
        ai = pick != null && pick.plugin != null ? pick.plugin : new NearestEnemyAI(this);
    }
    public Vector2f getLocation() { return ship.toWorld(slot.x, slot.y); }
    public boolean isFiring() { return time >= 0f; }

    public void advance(float amount, Engine engine) {
        boolean blocked = forceNoFire;
        forceNoFire = false;
        ai.advance(amount);
        boolean wants = ai.shouldFire();
        if (time < 0f) {
            cooldownRemaining = Math.max(0f, cooldownRemaining - amount);
            if (wants && cooldownRemaining <= 0f && !blocked) {
                time = 0f; firings++;
                if (spec.beam) { beam = new Beam(this); beamEffect = (BeamEffectPlugin) CombatData.create(spec.beamEffect); }
            }
        }
        if (time >= 0f) {
            time += amount;
            float up = spec.chargeup, burst = spec.burstDuration, down = spec.chargedown;
            if (time < up) chargeLevel = time / up;
            else if (time < up + burst) chargeLevel = 1f;
            else if (time < up + burst + down) chargeLevel = 1f - (time - up - burst) / down;
            else { time = -1f; chargeLevel = 0f; cooldownRemaining = spec.cooldown; beam = null; beamEffect = null; }
        }
        if (effect != null) effect.advance(amount, engine, this);
        if (beam != null) {
            beam.aim(ai.getTarget(), engine);
            if (beamEffect != null) beamEffect.advance(amount, engine, beam);
            float dealt = beam.damage.getDamage() * amount * beam.brightness;
            if (dealt > 0f && beam.target != null) engine.applyDamage(beam.target, beam.to, dealt, spec.type, 0f, false, false, beam);
        }
    }

    public String getId() { return spec.id; }
    public ShipAPI getShip() { return ship; }
    public WeaponSlotAPI getSlot() { return slot; }
    public WeaponSpecAPI getSpec() { return spec; }
    public SpriteAPI getSprite() { return sprite; }
    /**
     * Only sets a flag; getSpec still returns the shared spec, unlike the game, which gives this
     * weapon its own copy of the spec.
     */
    public void ensureClonedSpec() { clonedSpec = true; }
    public boolean hasAIHint(AIHints hint) { return spec.hints.contains(hint.name()); }
    public DamageAPI getDamage() { return damage; }
    public DamageType getDamageType() { return spec.type; }
    public float getRange() { return spec.range; }
    public float getChargeLevel() { return chargeLevel; }
    public float getCooldownRemaining() { return cooldownRemaining; }
    public float getCurrAngle() { return currAngle; }
    public void setCurrAngle(float value) { currAngle = value; }
    public float getArc() { return slot.arc; }
    public void setForceNoFireOneFrame(boolean value) { forceNoFire = value; }

    // the plain autofire AI: fire at the nearest live enemy whose edge is within range
    public static class NearestEnemyAI implements AutofireAIPlugin {
        final Weapon weapon;
        ShipAPI target;
        public NearestEnemyAI(Weapon weapon) { this.weapon = weapon; }
        public void advance(float amount) {
            target = AIUtils.getNearestEnemy(weapon.ship);
            if (target != null && MathUtils.getDistance(weapon.getLocation(), target.getLocation()) - target.getCollisionRadius() > weapon.getRange()) target = null;
        }
        public boolean shouldFire() { return target != null; }
        public Vector2f getTarget() { return target == null ? null : target.getLocation(); }
    }
}
