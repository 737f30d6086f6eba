/*
 * Runs each melee beam weapon through one full fire cycle in a one-on-one setup and checks the
 * damage its script applies and how the weapon swings. duel builds a fresh engine, a ship with the
 * weapon in every given slot, and an enemy frigate on the x axis. cycle advances 110 frames,
 * requires the beam itself to carry zero damage, and records the weapon's angle extremes relative
 * to the ship's facing. Damage therefore shows only as hitpoints lost from the 1000-hitpoint
 * enemy.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class Moci_BladeBeamsTest {

    Engine engine;
    Ship ship, enemy;
    float low, high; // swing extremes of the first weapon, relative to the ship's facing
    final List<CombatEntityAPI> damaged = new ArrayList<>();

    @BeforeEach
    void load() throws Exception {
        Mod.load(new File("."));
    }

    // a ship at the origin facing 0, one weapon per slot id (slot angles given), arc 90; an enemy frigate ahead at x
    Weapon duel(String weaponId, float x, Object... slots) {
        damaged.clear();
        // The overriding engine records every entity handed to applyDamage, including null, before
        // passing the call on.
        engine = new Engine() {
            @Override
            public void applyDamage(CombatEntityAPI entity, Vector2f point, float amount, DamageType type, float emp, boolean bypassShields, boolean softFlux, Object param) {
                damaged.add(entity);
                super.applyDamage(entity, point, amount, type, emp, bypassShields, softFlux, param);
            }
        };
        HullSpec hull = new HullSpec("mech", HullSize.FRIGATE);
        Variant v = new Variant(hull);
        // slots alternates slot id and slot angle; each slot gets a 90-degree arc, so swings reach
        // ±45 degrees.
        for (int i = 0; i < slots.length; i += 2) {
            hull.slot(new HullSpec.Slot((String) slots[i], false, (Float) slots[i + 1], 90f));
            v.weapon((String) slots[i], weaponId);
        }
        ship = engine.add(new Ship(v, 0, new Vector2f(), 0f));
        // The enemy faces 180, toward the ship at the origin.
        enemy = engine.add(new Ship(new Variant(new HullSpec("foe", HullSize.FRIGATE)), 1, new Vector2f(x, 0f), 180f));
        return (Weapon) ship.getAllWeapons().get(0);
    }

    // runs one whole fire cycle (charge up, burst, charge down) and records the first weapon's swing
    Weapon cycle(Weapon w) {
        low = high = 0f;
        for (int i = 0; i < 110; i++) {
            engine.advance(1f / 60f);
            // The beam's own damage must stay 0 every frame, so any hit comes from the weapon's
            // script.
            if (w.beam != null) assertEquals(0f, w.beam.getDamage().getDamage(), "the beam's own damage");
            float rot = MathUtils.getShortestRotation(ship.facing, w.currAngle);
            low = Math.min(low, rot);
            high = Math.max(high, rot);
        }
        // After 110 frames the weapon has fired exactly once and its beam is gone.
        assertEquals(1, w.firings);
        assertNull(w.beam);
        return w;
    }

    @Test
    void bladeHitsOnceWithScaledDamageAndSwingsTheArmAcrossItsArc() {
        Weapon w = duel("Moci_Blade", 100f, "ARM_L_SOURCE", 0f);
        ship.stats.energyWeaponDamageMult.modifyMult("test", 1.5f);
        ship.stats.beamWeaponDamageMult.modifyPercent("test", 20f);
        cycle(w);
        // The 1.5 mult and the +20% add up to 1.7 rather than multiplying to 1.8, so one hit of
        // 100 becomes 170.
        assertEquals(1000f - 100f * 1.7f, enemy.hitpoints, 0.01f);
        // The arm sweeps from -45 to +45 and stays at the +45 edge.
        assertEquals(-45f, low, 1f);
        assertEquals(45f, high, 1f);
        assertEquals(45f, MathUtils.getShortestRotation(0f, w.currAngle), 0.5f);
    }

    @Test
    void bladeFalloffKeepsFullDamageNearHalvesMidwayAndAppliesNothingAtTheRange() {
        float[][] cases = {{100f, 100f}, {225f, 50f}, {350f, 0f}}; // enemy centre, damage; at 350 the beam ends at its 300 range, on the enemy's edge
        for (float[] c : cases) {
            cycle(duel("Moci_Blade", c[0], "ARM_R_SOURCE", 0f));
            assertEquals(1000f - c[1], enemy.hitpoints, 0.01f, "enemy at " + c[0]);
        }
    }

    @Test
    void bladeBaseHitsOncePerBeamWithFalloffAndEachSlotSwingsFromTheSideItPoints() {
        // Two blades at -20 and +20, with the enemy at 225, each hit once at half damage, 50
        // apiece; the -20 slot ends at +45 and the +20 slot at -45.
        Weapon a = duel("Moci_Blade_base", 225f, "WS_A", -20f, "WS_B", 20f);
        Weapon b = (Weapon) ship.getAllWeapons().get(1);
        cycle(a);
        assertEquals(1000f - 2 * 50f, enemy.hitpoints, 0.01f);
        assertEquals(-45f, low, 1f);
        assertEquals(45f, MathUtils.getShortestRotation(0f, a.currAngle), 0.5f);
        assertEquals(-45f, MathUtils.getShortestRotation(0f, b.currAngle), 0.5f);
    }

    @Test
    void oldBladeHitsOnceWithoutFalloffRaisedByTheFluxBonus() {
        Weapon w = duel("Moci_Blade_old", 225f, "ARM_L_SOURCE", 0f);
        // The old blade has no falloff at 225, and the 1.5 flux multiplier raises 100 to 150.
        ship.fluxBasedEnergyWeaponDamageMultiplier = 1.5f;
        cycle(w);
        assertEquals(1000f - 150f, enemy.hitpoints, 0.01f);
        assertEquals(45f, high, 1f);
    }

    @Test
    void oldBladeIgnoresAFluxMultiplierBelowOne() {
        Weapon w = duel("Moci_Blade_old", 100f, "ARM_L_SOURCE", 0f);
        // A 0.5 flux multiplier is not applied, so the hit stays 100.
        ship.fluxBasedEnergyWeaponDamageMultiplier = 0.5f;
        cycle(w);
        assertEquals(1000f - 100f, enemy.hitpoints, 0.01f);
    }

    @Test
    void axeSwingsTwicePerChargeAndATargetHitByBothTakesFullThenHalf() {
        Weapon w = cycle(duel("Moci_Axe", 100f, "ARM_L_SOURCE", 0f));
        // Two swings in one charge: the first hit does 150, the second 75, and the return swing
        // leaves the arm at -45.
        assertEquals(1000f - 150f - 75f, enemy.hitpoints, 0.01f);
        assertEquals(-45f, low, 1f);
        assertEquals(45f, high, 1f);
        assertEquals(-45f, MathUtils.getShortestRotation(0f, w.currAngle), 0.5f, "back at the left edge after the return swing");
    }

    @Test
    void anOldBladeWhoseTargetLeftItsReachDamagesNothing() {
        // the other beams' falloff already zeroes a full-length miss; the old blade has none
        Weapon w = duel("Moci_Blade_old", 100f, "ARM_L_SOURCE", 0f);
        // One frame starts the cycle before the enemy is moved 5000 away, out of reach.
        engine.advance(1f / 60f);
        enemy.location.set(5000f, 0f);
        cycle(w);
        // No damage call may be made with a null target.
        assertFalse(damaged.contains(null));
    }
}
