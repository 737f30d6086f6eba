/*
 * Turns a beam weapon into a two-stroke melee swing. The beam's own damage is zeroed every frame
 * and replaced by one hit per target per stroke, computed from the weapon's base damage and the
 * ship's damage stats. For slots whose id ends in _L_SOURCE or _R_SOURCE, handleWeaponAnimation
 * drives the weapon angle through a fixed sequence: it brings the weapon to the left edge of its
 * arc, sweeps right, holds briefly and sweeps back, then waits until the charge level falls to
 * zero. The flags firstSwingDone and secondSwingDone are set by that animation and read by advance
 * to pick the damage multiplier. The per-stroke hit lists are cleared whenever a swing starts or
 * the charge ends. A throttled wave sprite, particle spray and sound mark contact.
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
import com.fs.starfarer.api.util.IntervalUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.util.MagicRender;

public class Moci_Axe_BeamEffect implements BeamEffectPlugin {
    private WeaponAPI weapon;
    /**
     * Every entity that has been the beam's damage target; entries are added once and never
     * removed here.
     */
    private List<CombatEntityAPI> targets = new ArrayList<>();
    /**
     * Entities already damaged during the current first stroke; emptied when a swing starts or the
     * charge level reaches zero.
     */
    private List<CombatEntityAPI> firstSwingHitTargets = new ArrayList<>();
    /**
     * Entities already damaged during the current return stroke, emptied at the same points as the
     * first-stroke list.
     */
    private List<CombatEntityAPI> secondSwingHitTargets = new ArrayList<>();
    /**
     * Fires at most once every 0.15 s of unpaused time, throttling the impact visuals and sound.
     */
    private IntervalUtil effectInterval = new IntervalUtil(0.15f, 0.15f);

    private float swingLevel = 0f;
    private boolean swinging = false;
    private boolean cooldown = false;
    private float axePhase = 0f;
    private boolean firstSwingDone = false;
    private boolean secondSwingDone = false;
    private float swingTimer = 0f;
    private boolean isLeftArm = false;
    private boolean hasDeterminedArm = false;

    /**
     * Seconds the weapon is held at the right edge of its arc between the two strokes.
     */
    private final float PHASE_TRANSITION_PAUSE = 0.2f;

    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        // Returning before any state changes keeps the swing timer and the effect interval frozen
        // while the game is paused.
        if (engine.isPaused())
            return;

        weapon = beam.getWeapon();
        // Zeroing the beam's own damage each frame means all damage comes from the applyDamage
        // call below, once per stroke per target.
        beam.getDamage().setDamage(0f);
        CombatEntityAPI target = beam.getDamageTarget();

        if (target != null && !targets.contains(target))
            targets.add(target);

        // Damage is dealt only while firing and at 70% brightness or more, so the dim fade-in and
        // fade-out frames deal nothing.
        if (weapon.isFiring() && beam.getBrightness() >= 0.7f) {
            for (CombatEntityAPI enemy : targets) {
                // Only the current damage target can match, so at most one entity is hit per
                // frame.
                if (enemy == beam.getDamageTarget()) {
                    // The stroke is read from flags that handleWeaponAnimation set on earlier
                    // frames; once both strokes are done neither flag holds and no damage is dealt
                    // until the next swing.
                    boolean isFirstSwing = !firstSwingDone;
                    boolean isSecondSwing = firstSwingDone && !secondSwingDone;

                    boolean shouldDealDamage = false;
                    float damageMultiplier = 1.0f;

                    if (isFirstSwing) {
                        if (!firstSwingHitTargets.contains(beam.getDamageTarget())) {
                            shouldDealDamage = true;
                            damageMultiplier = 1.0f;
                        }
                    } else if (isSecondSwing) {
                        if (!secondSwingHitTargets.contains(beam.getDamageTarget())) {
                            shouldDealDamage = true;
                            // A target struck by the first stroke takes half damage from the
                            // return stroke, and one the first stroke missed takes full damage;
                            // e.g. 200 becomes 100 on the second hit.
                            if (firstSwingHitTargets.contains(beam.getDamageTarget())) {
                                damageMultiplier = 0.5f;
                            } else {
                                damageMultiplier = 1.0f;
                            }
                        }
                    }

                    if (shouldDealDamage) {
                        // Scales base damage by burst duration and by two stat factors, each a
                        // multiplicative modifier plus percent bonus / 100, with base damage as a
                        // floor; e.g. base 100, burst 2, ballistic factor 1 + 10/100 = 1.1 and
                        // energy factor 1 give 220.
                        float dmg = Math.max(weapon.getDamage().getDamage(),
                                weapon.getDamage().getDamage()
                                        * weapon.getSpec().getBurstDuration()
                                        * (weapon.getShip().getMutableStats().getBallisticWeaponDamageMult()
                                        .computeMultMod()
                                        + weapon.getShip().getMutableStats().getBallisticWeaponDamageMult()
                                        .getPercentMod() / 100f)
                                        * (weapon.getShip().getMutableStats().getEnergyWeaponDamageMult()
                                        .computeMultMod()
                                        + weapon.getShip().getMutableStats().getBeamWeaponDamageMult()
                                        .getPercentMod() / 100f));

                        // Only the part of the flux-based multiplier above 1 is applied; e.g. 1.2
                        // gives mag 0.2 and multiplies damage by 1.2, while values at or below 1
                        // leave it unchanged.
                        float mag = weapon.getShip().getFluxBasedEnergyWeaponDamageMultiplier() - 1;
                        if (mag > 0)
                            dmg *= 1 + mag;

                        // The current beam length is passed with the weapon's range to the shared
                        // distance scaling.
                        float distance = Vector2f.sub(beam.getTo(), beam.getFrom(), new Vector2f()).length();
                        float baseRange = weapon.getRange();
                        float distanceDamageMultiplier = Moci_BladeEffectPlugin
                                .calculateDistanceDamageMultiplier(distance, baseRange);

                        float finalDamage = dmg * distanceDamageMultiplier * damageMultiplier;

                        // Skips the call when the multipliers bring damage to zero or below.
                        if (finalDamage > 0) {
                            engine.applyDamage(enemy, beam.getTo(), finalDamage, weapon.getDamageType(),
                                    finalDamage,
                                    false, false, weapon.getShip());
                        }

                        // Recording the target after the hit makes later frames of the same stroke
                        // skip it.
                        if (isFirstSwing) {
                            firstSwingHitTargets.add(enemy);
                        } else if (isSecondSwing) {
                            secondSwingHitTargets.add(enemy);
                        }
                    }
                }
            }
        }

        // Only arm slots with these suffixes are animated; other slots keep whatever angle the
        // engine gives them.
        if (weapon.getSlot().getId().endsWith("_L_SOURCE") || weapon.getSlot().getId().endsWith("_R_SOURCE")) {
            handleWeaponAnimation(amount);
        }

        effectInterval.advance(amount);
        // The instanceof test also rules out a null target.
        if (target instanceof CombatEntityAPI && beam.getBrightness() > 0.9f && effectInterval.intervalElapsed()) {
            Vector2f point = beam.getTo();

            // Builds a 50-unit step along the beam; with a zero-length beam the direction stays
            // zero and the point below equals the beam end.
            Vector2f dir = Vector2f.sub(beam.getTo(), beam.getFrom(), new Vector2f());
            if (dir.lengthSquared() > 0) {
                dir.normalise();
            }
            dir.scale(50f);

            point = Vector2f.sub(beam.getTo(), dir, new Vector2f());
            if (MagicRender.screenCheck(0.2f, point) && weapon.isFiring()) {
                // Taken together, this condition is a charge level above 0 and at most 1.
                if ((weapon.getChargeLevel() > 0f && weapon.getChargeLevel() < 1f)
                        || (weapon.getChargeLevel() == 1f)) {
                    float waveAngle = 0f;
                    if (target != null) {
                        // The wave faces from the beam end toward the target's centre, and the
                        // sprite is drawn turned 90 degrees from that.
                        waveAngle = VectorUtils.getAngle(beam.getTo(), target.getLocation());
                    }

                    Color waveColor = new Color(255, 211, 146, 155);

                    SpriteAPI waveSprite = Global.getSettings().getSprite("fx", "Moci_bullet_aura");
                    if (waveSprite != null) {
                        // The sprite starts at 128 by 4, grows by 512 by 16 per second, spins at
                        // 15 degrees per second and fades out over 0.5 s.
                        MagicRender.battlespace(
                                waveSprite,
                                beam.getTo(),
                                new Vector2f(),
                                new Vector2f(128f, 4f),
                                new Vector2f(512f, 16f),
                                waveAngle + 90f,
                                15f,
                                waveColor,
                                true,
                                0f, 0f, 0.5f);
                    }

                    Vector2f hitPoint = beam.getTo();
                    Vector2f vel = new Vector2f();
                    for (int i = 0; i < 6; i++) {
                        vel.set(0, 0);
                        // Each of the six particles gets a random velocity of up to 200 within 30
                        // degrees either side of the wave angle, plus the ship's velocity so the
                        // spray moves with the ship.
                        MathUtils.getRandomPointInCone(vel, 200f, waveAngle - 30f, waveAngle + 30f);
                        Vector2f.add(vel, weapon.getShip().getVelocity(), vel);
                        engine.addHitParticle(hitPoint, vel,
                                MathUtils.getRandomNumberInRange(3, 6), 1.f,
                                MathUtils.getRandomNumberInRange(0.1f, 0.3f), new Color(255, 211, 146, 255));
                    }

                    Global.getSoundPlayer().playSound("Moci_BeamShot", 1.0f, 0.5f, point, new Vector2f());
                }
            }

        }
    }

    /**
     * Runs one frame of the swing sequence: approach, first stroke, pause, return stroke, then
     * cooldown. A charge level of zero resets every flag and eases the weapon back toward ship
     * facing.
     */
    private void handleWeaponAnimation(float amount) {
        float shipFacing = weapon.getShip().getFacing();
        float currentAngle = weapon.getCurrAngle();

        if (weapon.getChargeLevel() > 0f && !hasDeterminedArm) {
            float angleOffset = currentAngle - shipFacing;
            while (angleOffset > 180f)
                angleOffset -= 360f;
            while (angleOffset < -180f)
                angleOffset += 360f;

            isLeftArm = angleOffset < 0f;
            hasDeterminedArm = true;
        }

        if (weapon.getChargeLevel() <= 0f) {
            hasDeterminedArm = false;
        }

        float arc = weapon.getArc();
        // Arc edges are measured from ship facing, not from the slot angle; e.g. facing 90 with
        // arc 60 gives edges at 60 and 120.
        float leftmostAngle = shipFacing - arc / 2f;
        float rightmostAngle = shipFacing + arc / 2f;

        if (weapon.getChargeLevel() > 0f) {
            if (!swinging && !cooldown) {
                float currentRotation = MathUtils.getShortestRotation(leftmostAngle, currentAngle);

                // Each frame closes 15% of the remaining gap to the left edge (40 degrees becomes
                // 34) until within 5 degrees, then the weapon snaps to the edge and the swing
                // starts; the return skips the swing logic for this frame.
                if (Math.abs(currentRotation) > 5f) {
                    float newRotation = lerp(currentRotation, 0f, 0.15f);
                    weapon.setCurrAngle(leftmostAngle + newRotation);
                    return;
                } else {
                    swinging = true;
                    cooldown = false;
                    axePhase = 0f;
                    firstSwingDone = false;
                    secondSwingDone = false;
                    swingTimer = 0f;
                    firstSwingHitTargets.clear();  // 清除第一段命中记录
                    secondSwingHitTargets.clear(); // 清除第二段命中记录
                    weapon.setCurrAngle(leftmostAngle);
                }
            }

            if (swinging) {
                swingTimer += amount;

                if (!firstSwingDone) {
                    // Time is eased with smoothStep, so the stroke starts and ends slowly: a
                    // quarter of the way through the duration the weapon has covered about 15.6%
                    // of the arc, and halfway through it has covered half.
                    float progress = Math.min(swingTimer / getSwingDuration(), 1.0f);
                    float easedProgress = smoothStep(0, 1, progress);
                    float newAngle = leftmostAngle + easedProgress * (rightmostAngle - leftmostAngle);
                    weapon.setCurrAngle(newAngle);

                    if (progress >= 1.0f) {
                        firstSwingDone = true;
                        // Resetting the timer lets it measure the pause and then the return
                        // stroke.
                        swingTimer = 0f;
                    }
                } else if (firstSwingDone && !secondSwingDone) {
                    // For the first 0.2 s the weapon holds at the right edge; the return stroke
                    // then uses the timer minus the pause, so it ends at pause plus duration.
                    if (swingTimer < PHASE_TRANSITION_PAUSE) {
                        weapon.setCurrAngle(rightmostAngle);
                    } else {
                        float progress = Math.min(
                                (swingTimer - PHASE_TRANSITION_PAUSE) / getSwingDuration(), 1.0f);
                        if (progress >= 0) {
                            float easedProgress = smoothStep(0, 1, progress);
                            float newAngle = rightmostAngle
                                    - easedProgress * (rightmostAngle - leftmostAngle);
                            weapon.setCurrAngle(newAngle);

                            if (progress >= 1.0f) {
                                secondSwingDone = true;
                                swingTimer = 0f;
                                // With cooldown set and swinging cleared the approach branch
                                // cannot restart; only a charge level of zero clears cooldown, so
                                // there is one swing per charge cycle.
                                cooldown = true;
                                swinging = false;
                            }
                        }
                    }
                }
            }
        } else {
            // Each frame removes 10% of the offset from ship facing; e.g. 30 degrees becomes 27.
            float currentRotation = MathUtils.getShortestRotation(shipFacing, weapon.getCurrAngle());
            float newRotation = currentRotation * 0.9f;
            weapon.setCurrAngle(shipFacing + newRotation);

            swinging = false;
            cooldown = false;
            firstSwingDone = false;
            secondSwingDone = false;
            swingTimer = 0f;
            firstSwingHitTargets.clear();
            secondSwingHitTargets.clear();
        }
    }

    /**
     * Clamped Hermite curve 3x² − 2x³; with edges 0 and 1, an input of 0.25 maps to 0.15625 and
     * 0.5 maps to 0.5. Equal edges would divide by zero, and the callers here pass 0 and 1.
     */
    private float smoothStep(float edge0, float edge1, float x) {
        x = Math.max(0, Math.min(1, (x - edge0) / (edge1 - edge0)));
        return x * x * (3 - 2 * x);
    }

    private float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Each stroke takes half the beam's charge-up time, so both strokes plus the 0.2 s pause take
     * charge-up + 0.2 s; the result is 0.4 s when the spec is not a beam spec.
     */
    private float getSwingDuration() {
        if (weapon != null && weapon.getSpec() != null &&
                weapon.getSpec() instanceof BeamWeaponSpecAPI) {
            float chargeTime = ((BeamWeaponSpecAPI) weapon.getSpec()).getBeamChargeupTime();
            return chargeTime / 2.0f;
        }
        return 0.4f;
    }
}
