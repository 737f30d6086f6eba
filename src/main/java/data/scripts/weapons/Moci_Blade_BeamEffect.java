/*
 * Turns a beam weapon into a melee blade. The beam's own damage is zeroed every frame, and each
 * target the beam touches instead takes one applied hit, scaled by beam length through
 * Moci_BladeEffectPlugin.calculateDistanceDamageMultiplier. advance records targets and deals
 * hits. For slots whose id ends in _L_SOURCE or _R_SOURCE it then calls handleWeaponAnimation, a
 * state machine over the charging, swinging and cooldown flags. That machine moves the arm to one
 * edge of its arc, holds it for the beam charge-up time, then sweeps it across. Hit visuals and
 * sound are throttled by a 0.15 second interval.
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

public class Moci_Blade_BeamEffect implements BeamEffectPlugin {
    private WeaponAPI weapon;
    /**
     * Every entity that has been the beam's damage target while this plugin instance lives;
     * entries are only ever added.
     */
    private List<CombatEntityAPI> targets = new ArrayList<>();
    /**
     * Targets already damaged. A target in this list is skipped, so each target takes at most one
     * applied hit per plugin instance rather than one per frame.
     */
    private List<CombatEntityAPI> hitTargets = new ArrayList<>();
    private IntervalUtil effectInterval = new IntervalUtil(0.15f, 0.15f);

    private float swingLevel = 0f;
    private boolean swinging = false;
    /**
     * Set when a swing finishes or is cut short; while set, handleWeaponAnimation skips moving the
     * arm to its start angle and starting a new charge.
     */
    private boolean cooldown = false;
    private float originalArmPos = 0f;
    /**
     * While true, the arm is pinned at its start angle and chargeTimer counts up toward
     * getChargeDuration.
     */
    private boolean charging = false;
    private float chargeTimer = 0f;

    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        if (engine.isPaused()) {
            return;
        }

        weapon = beam.getWeapon();
        // Zeroing the beam's damage every frame leaves the applyDamage call below as the only
        // damage this weapon deals.
        beam.getDamage().setDamage(0f);

        CombatEntityAPI target = beam.getDamageTarget();
        if (target != null && !targets.contains(target)) {
            targets.add(target);
        }


        // Hits land only once the beam is at least 70% bright, so a beam that is just fading in
        // does not strike.
        if (weapon.isFiring() && beam.getBrightness() >= .7f) {
            for (CombatEntityAPI enemy : targets) {
                if (enemy == beam.getDamageTarget()) {
                    if (!hitTargets.contains(beam.getDamageTarget())) {
                        // Base damage times burst duration times the sum of the energy multiplier
                        // and the beam percent bonus, never below base damage; e.g. base 100,
                        // burst 2, multiplier 1, bonus 0 gives 200.
                        float dmg = Math.max(weapon.getDamage().getDamage(), weapon.getDamage().getDamage() * weapon.getSpec().getBurstDuration() * (weapon.getShip().getMutableStats().getEnergyWeaponDamageMult().computeMultMod() + weapon.getShip().getMutableStats().getBeamWeaponDamageMult().getPercentMod() / 100f));

                        // Current beam length from origin to end point; it is shorter when the
                        // beam stops on something close.
                        float distance = Vector2f.sub(beam.getTo(), beam.getFrom(), new Vector2f()).length();

                        float baseRange = weapon.getRange();

                        float damageMultiplier = Moci_BladeEffectPlugin.calculateDistanceDamageMultiplier(distance, baseRange);
                        float finalDamage = dmg * damageMultiplier;

                        if (finalDamage > 0f) {
                            // The same amount is passed as EMP, and shields are not bypassed.
                            engine.applyDamage(enemy, beam.getTo(), finalDamage, weapon.getDamageType(), finalDamage, false, false, weapon.getShip());
                        }

                        // Recorded even when finalDamage was zero, so a touch with a zero
                        // multiplier still uses up that target's one hit.
                        hitTargets.add(enemy);
                    }
                }
            }
        }

        if (weapon.getSlot().getId().endsWith("_L_SOURCE") || weapon.getSlot().getId().endsWith("_R_SOURCE")) {
            handleWeaponAnimation(amount);
        }


        effectInterval.advance(amount);
        // The instanceof test is false for null, so it passes only with a current target; the
        // interval throttles effects to one burst per 0.15 s.
        if (target instanceof CombatEntityAPI && beam.getBrightness() > 0.9f && effectInterval.intervalElapsed()) {

            Vector2f point = beam.getTo(); 
            Vector2f dir = Vector2f.sub(beam.getTo(), beam.getFrom(), new Vector2f());
            if (dir.lengthSquared() > 0) {
                dir.normalise();
            }
            dir.scale(50f);
            // The effect point sits 50 units back from the beam end toward its origin; for a
            // zero-length beam dir stays zero, so point equals the end.
            point = Vector2f.sub(beam.getTo(), dir, new Vector2f());

            if(MagicRender.screenCheck(0.2f, point))
                if(weapon.isFiring())
                    if((weapon.getChargeLevel()>0&&weapon.getChargeLevel()<1)||weapon.getChargeLevel()==1) {
                        float waveAngle = 0;
                        if (target != null) {
                            // Angle from the beam end to the target's centre; the sprite is turned
                            // 90 degrees from it and the particles spray around it.
                            waveAngle = VectorUtils.getAngle(beam.getTo(), target.getLocation());
                        }
                        Color waveColor = new Color(169,147,182,155);
                        SpriteAPI waveSprite = Global.getSettings().getSprite("fx", "Moci_bullet_aura");
                        if (waveSprite != null) {
                            // Per MagicRender.battlespace, the sprite starts at 128 by 4, grows by
                            // 512 by 16 per second, spins at 15, is drawn additively and fades out
                            // over 0.5 s.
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
                                    0f,                            
                                    0f,                            
                                    0.5f                        
                            );
                        }

                        Vector2f hitPoint = beam.getTo(); 
                        Vector2f vel = new Vector2f();
                        for (int i = 0; i < 6; i++) {
                            vel.set(0f,0f);
                            // Each of six particles gets a random velocity of up to 200 within 30
                            // degrees either side of waveAngle, then the ship's velocity is added.
                            MathUtils.getRandomPointInCone(vel, 200f, waveAngle - 30f, waveAngle + 30f);
                            Vector2f.add(vel, weapon.getShip().getVelocity(), vel);
                            engine.addHitParticle(
                                    hitPoint,
                                    vel,
                                    MathUtils.getRandomNumberInRange(3, 6),
                                    1f,
                                    MathUtils.getRandomNumberInRange(0.1f, 0.3f),
                                    new Color(179,157,192, 255)
                            );
                        }
                        // The sound is played at the pulled-back effect point, not at the beam
                        // end.
                        Global.getSoundPlayer().playSound("Moci_BeamShot", 1f, 0.5f, point, new Vector2f());
                }   
        }   
    }

    /**
     * Runs every unpaused frame. With no swing or cooldown, a charging weapon first eases its arm
     * toward startAngle. Once within 1 degree, the arm is held there for the charge duration, then
     * swept by targetRotation over about 0.24 s.
     */
    private void handleWeaponAnimation(float amount) {

        // Zero is the "not yet captured" marker, so the sprite's centre Y is read on the first
        // call.
        if (originalArmPos == 0f) {
            originalArmPos = weapon.getSprite().getCenterY();
        }

        float shipFacing = weapon.getShip().getFacing();
        boolean isLeftArm = weapon.getSlot().getId().endsWith("_L_SOURCE");
        float arc = weapon.getArc();
        float startAngle, targetRotation;

        // Example: facing 90 and arc 60 put the left arm's start at 60 with the swing ending at
        // 120; the right arm starts at 120 and ends at 60.
        if (isLeftArm) {

            startAngle = shipFacing - arc / 2f;
            targetRotation = arc;
        } else {

            startAngle = shipFacing + arc / 2f;

            targetRotation = -arc;
        }

        // Signed offset of the current angle from startAngle, the short way round.
        float currentRotation = MathUtils.getShortestRotation(startAngle, weapon.getCurrAngle());
        if (!swinging && !cooldown) {

            if (weapon.getChargeLevel() > 0f && !charging) {

                if (Math.abs(currentRotation) < 1f) {

                    charging = true;
                    chargeTimer = 0f;
                    swingLevel = 0f;
                } else {

                    // Each frame removes 35% of the remaining offset, e.g. 20 → 13 → 8.45 degrees,
                    // until it is under 1 degree and charging starts.
                    float newRotation = lerp(currentRotation, 0f, 0.35f);
                    weapon.setCurrAngle(startAngle + newRotation);
                }
            }
        }

        if (charging) {
            weapon.setCurrAngle(startAngle);
            chargeTimer += amount;

            // The arm is held for the beam charge-up time, 0.33 s if the spec is not a beam spec.
            if (chargeTimer >= getChargeDuration()) {
                charging = false;
                swinging = true;
                swingLevel = 0f;
            }
        }

        if (swinging) {
            // 4.1667 per second brings swingLevel from 0 to 1 in about 0.24 s.
            swingLevel += amount * 4.1667f;

            float t = Math.min(swingLevel, 1f);
            float tanNorm = (float) Math.tan(Math.PI / 4 * t);
            // tan(πt/4) divided by tan(π/4), which is 1, so the result maps 0 to 0 and 1 to 1. It
            // is slow at first and fast at the end: at t = 0.5 the arm has covered about 41% of
            // the arc.
            tanNorm /= (float) Math.tan(Math.PI / 4);

            float newRotation = targetRotation * tanNorm;
            weapon.setCurrAngle(startAngle + newRotation);

            if (t >= 1f) {
                swinging = false;
                swingLevel = 0f;
                cooldown = true;
            }
        }

        // If the charge drops to zero mid-swing, the swing ends at once and enters cooldown.
        if (swinging && weapon.getChargeLevel() <= 0f) {
            swinging = false;
            swingLevel = 0f;
            cooldown = true;
        }

        if (!swinging && !charging) {
            swingLevel = 0f;
        }

        // Losing charge cancels any hold in progress, so the next charge restarts from the
        // approach step.
        if (weapon.getChargeLevel() <= 0f) {
            charging = false;
            chargeTimer = 0f;
        }
    }

    private float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }

    private float getChargeDuration() {
        if (weapon != null && weapon.getSpec() != null && weapon.getSpec() instanceof BeamWeaponSpecAPI) {
            return ((BeamWeaponSpecAPI) weapon.getSpec()).getBeamChargeupTime();
        }
        // Fallback charge time used when the weapon or its spec is missing or not a beam spec.
        return 0.33f;
    }
}
