/*
 * Makes a beam weapon act as a single blade stroke. The beam's own damage is zeroed every frame,
 * and each entity it touches is instead hit once for the weapon's base damage scaled by ship
 * stats. For slots ending in _L_SOURCE or _R_SOURCE, handleWeaponAnimation moves the weapon to one
 * edge of its arc, holds it there for the beam's charge-up time, then sweeps it across the whole
 * arc with accelerating motion. The flags charging, swinging and cooldown carry that sequence
 * between frames. A single sound and burst sprite mark the first bright contact.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.BeamWeaponSpecAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.util.MagicRender;

public class Moci_Blade_BeamEffec_old implements BeamEffectPlugin {
    /**
     * Set on the first bright contact and never cleared, so the sound and burst play once per
     * instance.
     */
    private boolean firstStrike = false;
    private WeaponAPI weapon;
    private List<CombatEntityAPI> targets = new ArrayList<>();
    /**
     * Entities already damaged; this list is never cleared here, so each is damaged at most once
     * per instance.
     */
    private List<CombatEntityAPI> hitTargets = new ArrayList<>();
	private float swingLevel = 0f;
    private boolean swinging = false;
    /**
     * Set when a stroke ends; nothing in this class clears it, so the approach, hold and stroke
     * run at most once per instance.
     */
    private boolean cooldown = false;
    /**
     * Holds the sprite's centre Y, captured on any call while this value is still zero.
     */
    private float originalArmPos = 0f;
    private boolean charging = false;
    private float chargeTimer = 0f;

    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        weapon = beam.getWeapon();
        // Zeroing the beam's damage leaves the applyDamage call below as the only source of
        // damage.
        beam.getDamage().setDamage(0f);

        CombatEntityAPI target = beam.getDamageTarget();

        if (target != null && !targets.contains(target)) {
            targets.add(target);
        }

        if (weapon.isFiring() && beam.getBrightness() >= 0.7f) {
            for (CombatEntityAPI enemy : targets) {
                if (enemy == beam.getDamageTarget()
                        && !hitTargets.contains(beam.getDamageTarget())) {
                    // Same scaling as a stat-adjusted burst with base damage as the floor; e.g.
                    // base 100, burst 2, ballistic factor 1.1 and energy factor 1 give 220.
                    float dmg = Math.max(weapon.getDamage().getDamage(),
                            weapon.getDamage().getDamage()
                                    * weapon.getSpec().getBurstDuration()
                                    * (weapon.getShip().getMutableStats().getBallisticWeaponDamageMult()
                                            .computeMultMod()
                                            + weapon.getShip().getMutableStats().getBallisticWeaponDamageMult()
                                                    .getPercentMod() / 100f)
                                    * (weapon.getShip().getMutableStats().getEnergyWeaponDamageMult().computeMultMod()
                                            + weapon.getShip().getMutableStats().getBeamWeaponDamageMult()
                                                    .getPercentMod() / 100f));
                    // Only the flux-based multiplier's excess over 1 boosts damage; e.g. 1.3
                    // multiplies it by 1.3.
                    float mag = weapon.getShip().getFluxBasedEnergyWeaponDamageMultiplier() - 1;
                    if (mag > 0)
                        dmg *= 1 + mag;

                    engine.applyDamage(enemy, beam.getTo(), dmg, weapon.getDamageType(), dmg,
                            false, false, weapon.getShip());
                    hitTargets.add(enemy);
                }
            }
        }

        if (weapon.getSlot().getId().endsWith("_L_SOURCE") || weapon.getSlot().getId().endsWith("_R_SOURCE")) {
            handleWeaponAnimation(amount);
        }

        // The instanceof test excludes a null target. firstStrike is set before the screen check,
        // so the burst is drawn only on this frame, and only if the point is on screen.
        if (target instanceof CombatEntityAPI && beam.getBrightness() > 0.9f && !firstStrike) {
            Vector2f point = beam.getTo();

            // One random value varies both pitch and volume, each between 0.7 and 1.3.
            float variance = MathUtils.getRandomNumberInRange(-0.3f, 0.3f);
            Global.getSoundPlayer().playSound("Moci_BeamShot", 1.0f + variance, 1.0f + variance, point,
                    new Vector2f());
            firstStrike = true;

            Vector2f dir = Vector2f.sub(beam.getTo(), beam.getFrom(), new Vector2f());
            if (dir.lengthSquared() > 0) {
                dir.normalise();
            }
            dir.scale(50f);

            // The screen check uses a point 50 units back from the beam end along the beam.
            point = Vector2f.sub(beam.getTo(), dir, new Vector2f());
            if (MagicRender.screenCheck(0.2f, point) && weapon.isFiring()) {
                if ((weapon.getChargeLevel() > 0f && weapon.getChargeLevel() < 1f)
                        || (weapon.getChargeLevel() == 1f)) {
                    SpriteAPI waveSprite = Global.getSettings().getSprite("fx", "MBS_explosion_1");
                    if (waveSprite != null) {
                        // The burst starts at 5 by 5, grows by 200 by 200 per second at a random
                        // rotation, spins at 15 degrees per second, and fades in and out over 0.3
                        // s each.
                        MagicRender.battlespace(
                                waveSprite,
                                beam.getTo(),
                                new Vector2f(),
                                new Vector2f(5f, 5f),
                                new Vector2f(200f, 200f),
                                MathUtils.getRandomNumberInRange(0f, 360f),
                                15f,
                                new Color(179, 157, 192, 155),
                                true,
                                0.3f, 0f, 0.3f);
                    }
                }
            }

        }
    }

    private void handleWeaponAnimation(float amount) {
        if (originalArmPos == 0f) {
            originalArmPos = weapon.getSprite().getCenterY();
        }

        float shipFacing = weapon.getShip().getFacing();
        // The side comes from the slot id: the left arm starts at the left edge and sweeps +arc,
        // the right arm starts at the right edge and sweeps −arc; e.g. facing 0 with arc 90, the
        // left arm goes from −45 to +45.
        boolean isLeftArm = weapon.getSlot().getId().endsWith("_L_SOURCE");

        float arc = weapon.getArc();
        float startAngle, targetRotation;

        if (isLeftArm) {
            startAngle = shipFacing - arc / 2f;
            targetRotation = arc;
        } else {
            startAngle = shipFacing + arc / 2f;
            targetRotation = -arc;
        }

        float currentRotation = MathUtils.getShortestRotation(startAngle, weapon.getCurrAngle());

        if (!swinging && !cooldown && weapon.getChargeLevel() > 0f && !charging) {
            // Each frame closes 35% of the remaining gap to the start edge until within 1 degree,
            // which begins the hold.
            if (Math.abs(currentRotation) < 1.0f) {
                charging = true;
                chargeTimer = 0f;
                swingLevel = 0f;
            } else {
                float newRotation = lerp(currentRotation, 0f, 0.35f);
                weapon.setCurrAngle(startAngle + newRotation);
            }
        }

        if (charging) {
            // During the hold the weapon is pinned to the start edge every frame until
            // getChargeDuration has passed.
            weapon.setCurrAngle(startAngle);
            chargeTimer += amount;

            float chargeDuration = getChargeDuration();

            if (chargeTimer >= chargeDuration) {
                charging = false;
                swinging = true;
                swingLevel = 0f;
            }
        }

        if (swinging) {
            // A rate of 4.1667 per second completes the stroke in about 0.24 s.
            swingLevel += amount * 4.1667f;
            float t = Math.min(swingLevel, 1.0f);

            // Dividing by tan(π/4) = 1 keeps the range 0 to 1; the curve starts slowly and speeds
            // up, so at t = 0.5 the weapon has covered about 41% of the arc.
            float tanNorm = (float) Math.tan(Math.PI / 4.0f * t);
            tanNorm /= (float) Math.tan(Math.PI / 4.0f);

            float newRotation = targetRotation * tanNorm;
            weapon.setCurrAngle(startAngle + newRotation);

            if (t >= 1.0f) {
                swinging = false;
                swingLevel = 0f;
                cooldown = true;
            }
        }

        // If the charge level drops to zero mid-stroke, the stroke ends early and cooldown is set.
        if (swinging && weapon.getChargeLevel() <= 0f) {
            swinging = false;
            swingLevel = 0f;
            cooldown = true;
        }

        if (!swinging && !charging) {
            swingLevel = 0f;
        }

        // A charge level of zero also aborts a hold that is in progress.
        if (weapon.getChargeLevel() <= 0f) {
            charging = false;
            chargeTimer = 0f;
        }
    }

    private float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * The hold lasts the beam's full charge-up time, or 0.33 s when the spec is not a beam spec.
     */
    private float getChargeDuration() {
        if (weapon != null && weapon.getSpec() != null &&
                weapon.getSpec() instanceof BeamWeaponSpecAPI) {

            return ((BeamWeaponSpecAPI) weapon.getSpec()).getBeamChargeupTime();
        }
        return 0.33f;
    }
}
