/*
 * Exercises the mobile-suit ID card hullmod: its frigate stat changes, the hullmods it strips and
 * the collision class it switches. It also checks the damage it ignores or raises, a zero-flux
 * speed boost, and one engine-flame renderer per engine. Ships are built on the x axis and
 * advanced at 60 frames per second, with an optional ship given ACCELERATE before each frame. Hits
 * go through applyDamage with a source object and explosions through spawnDamagingExplosion, so
 * each rule shows in the hitpoints left on the target.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import data.scripts.weapons.render.Moci_Kratogen_EngineSimulator;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.fs.starfarer.api.combat.ShipAPI.HullSize.*;
import static com.fs.starfarer.api.combat.DamageType.*;
import static org.junit.jupiter.api.Assertions.*;

// Mobile-suit ID card and its engine simulators
class Moci_MobileSuitsIDcardTest {
    private static final String ID = "Moci_MobileSuitsIDcard";
    private Engine engine;

    @BeforeEach
    void load() throws Exception {
        Mod.load(new File("."));
        engine = new Engine();
    }

    private Ship ship(HullSize size, float x, int owner, String... mods) {
        return engine.add(new Ship(new Variant(new HullSpec("ms", size), mods), owner, new Vector2f(x, 0f), 0f));
    }
    /**
     * The gun ship is built but never added to the engine; it only supplies a Moci_Weapon2 weapon
     * and an optional captain to the projectile.
     */
    private Projectile shot(Person captain) {
        Variant v = new Variant(new HullSpec("gun", FRIGATE).slot(new HullSpec.Slot("s", false, 0f, 360f))).weapon("s", "Moci_Weapon2");
        Ship gun = new Ship(v, 1, new Vector2f(0f, 5000f), 0f);
        if (captain != null) gun.captain = captain;
        return new Projectile(gun.weapons.get(0), gun);
    }
    private float hit(Ship target, DamageType type, Object source) {
        float before = target.hitpoints;
        engine.applyDamage(target, target.location, 100f, type, 0f, false, false, source);
        return before - target.hitpoints;
    }
    private void explode(Ship source, float radius) {
        // A 100-damage explosion with both radii set to the given radius, centred on the source
        // ship.
        engine.spawnDamagingExplosion(new DamagingExplosionSpec(0.1f, radius, radius, 100f, 100f, null, null, 0f, 0f, 0f, 0, null, null), source, source.location);
    }
    private void frames(int n, Ship accelerating) {
        for (int i = 0; i < n; i++) {
            // The command is given before each advance so the ship counts as accelerating during
            // that frame.
            if (accelerating != null) accelerating.giveCommand(ShipCommand.ACCELERATE, null, 0);
            engine.advance(1f / 60f);
        }
    }

    @Test
    void aFrigateBecomesALightMobileSuitThatShipExplosionsAndRammingDoNotHurt() {
        // Marking Moci_Weapon2 as point defence makes a plain shot count as point-defence fire
        // against the light suit below.
        CombatData.weapons.get("Moci_Weapon2").hints.add("PD");
        Ship ms = ship(FRIGATE, 0f, 0, ID, "converted_hangar", "surveying_equipment", "pointdefenseai");
        Stats st = ms.stats;
        // Expected frigate values: engine health ×3, sensor profile 10, an engine-times-weapon
        // repair time product of 0.25, half overload time, 1.5× CR loss and max CR cut by 0.15.
        assertEquals(3f, st.engineHealthBonus.computeEffective(1f), 1e-4f);
        assertEquals(10f, st.sensorProfile.getModifiedValue(), 1e-4f);
        assertEquals(0.5f, st.engineRepairTimeMult.getModifiedValue() * st.weaponRepairTimeMult.getModifiedValue() * 2f, 1e-4f);
        assertEquals(0.5f, st.overloadTimeMod.computeMultMod(), 1e-4f);
        assertEquals(1.5f, st.crLossPerSecondPercent.computeMultMod(), 1e-4f);
        assertEquals(-0.15f, st.maxCombatReadiness.getFlatBonus(), 1e-4f);
        // The three other hullmods are removed from the variant, leaving only the ID card.
        assertEquals(Collections.singleton(ID), ms.variant.hullMods);
        frames(1, null);
        // The collision class changes only after a frame has run.
        assertEquals(CollisionClass.FIGHTER, ms.collisionClass);
        Ship plain = ship(FRIGATE, 0f, 0), boom = ship(CRUISER, 150f, 1);
        // The cruiser's blast at its ship explosion radius leaves the mobile suit at 1000, while
        // the plain frigate beside it loses 100.
        explode(boom, DamagingExplosionSpec.getShipExplosionRadius(boom));
        assertEquals(1000f, ms.hitpoints);
        assertEquals(900f, plain.hitpoints);
        // Kinetic damage sourced from the nearby enemy ship does nothing; a point-defence shot
        // does 150 instead of 100.
        assertEquals(0f, hit(ms, KINETIC, boom));
        assertEquals(150f, hit(ms, KINETIC, shot(null)), 0.01f);
    }

    @Test
    void frigateRulesSkipExemptFrigatesAndLargerHullsSpareAnOfficerTheCrCutAndFollowAPointDefenceCaptain() {
        Ship exempt = ship(FRIGATE, 0f, 0, ID, "Moci_SuperAlloyArmor"), destroyer = ship(DESTROYER, 0f, 0, ID), frigate = ship(FRIGATE, 0f, 0, ID);
        // A frigate whose fleet member has a captain keeps the 1.5× CR loss but gets no max CR
        // cut.
        FleetMember officered = new FleetMember(new HullSpec("ms", FRIGATE), null);
        officered.captain = new Person();
        Stats st = engine.add(new Ship(new Variant(new HullSpec("ms", FRIGATE), ID), 0, new Vector2f(), 0f, officered)).stats;
        assertEquals(1.5f, st.crLossPerSecondPercent.computeMultMod(), 1e-4f);
        assertTrue(st.maxCombatReadiness.flat.isEmpty());
        frames(1, null);
        // The Moci_SuperAlloyArmor frigate and the destroyer get none of the frigate rules and
        // keep SHIP collision after a frame.
        for (Ship s : new Ship[]{exempt, destroyer}) {
            assertTrue(s.stats.crLossPerSecondPercent.mult.isEmpty() && s.stats.maxCombatReadiness.flat.isEmpty());
            assertEquals(CollisionClass.SHIP, s.collisionClass);
        }
        Person ace = new Person();
        ace.skills.put("point_defense", 1f);
        // Without the PD hint, the 150 applies only when the firing captain has point_defense, and
        // only to the plain ID-card frigate.
        assertEquals(100f, hit(frigate, KINETIC, shot(null)), 0.01f);
        assertEquals(150f, hit(frigate, KINETIC, shot(ace)), 0.01f);
        assertEquals(100f, hit(exempt, KINETIC, shot(ace)), 0.01f);
        assertEquals(100f, hit(destroyer, KINETIC, shot(ace)), 0.01f);
    }

    @Test
    void onlyAShipsOwnExplosionAndKineticContactAreIgnored() {
        Ship ms = ship(FRIGATE, 0f, 0, ID), near = ship(CRUISER, 150f, 1), far = ship(CRUISER, 500f, 1);
        // A fixed 150-radius blast from a ship does damage, unlike the ship-explosion blast above.
        // Energy damage from the near ship and kinetic damage from a ship 500 away both do the
        // full 100.
        explode(near, 150f);
        assertEquals(900f, ms.hitpoints);
        assertEquals(100f, hit(ms, ENERGY, near));
        assertEquals(100f, hit(ms, KINETIC, far));
    }

    @Test
    void zeroFluxBoostAddsSpeedWhileItLastsButNotWithSafetyOverrides() {
        Ship ms = ship(FRIGATE, 0f, 0, ID), so = ship(FRIGATE, 0f, 0, ID, "safety_overrides");
        // Both ships accelerate at zero flux for two frames; ms rises from 100 to 150, while the
        // safety_overrides ship stays at 100.
        for (int i = 0; i < 2; i++) { so.giveCommand(ShipCommand.ACCELERATE, null, 0); frames(1, ms); }
        assertEquals(150f, ms.getMaxSpeed(), 0.01f);
        assertEquals(100f, so.getMaxSpeed(), 0.01f);
        // Flux of 50 removes the boost on the next frame and zero flux restores it; two frames
        // without accelerating drop it again.
        ms.flux = 50f;
        frames(1, ms);
        assertEquals(100f, ms.getMaxSpeed(), 0.01f);
        ms.flux = 0f;
        frames(1, ms);
        assertEquals(150f, ms.getMaxSpeed(), 0.01f);
        frames(2, null);
        assertEquals(100f, ms.getMaxSpeed(), 0.01f);
    }

    @Test
    void strikeCraftTurnsTheWholeCardOff() {
        Ship ms = ship(FRIGATE, 0f, 0, ID, "strikeCraft", "converted_hangar"), boom = ship(CRUISER, 150f, 1);
        frames(1, null);
        // With strikeCraft present nothing applies: converted_hangar stays, sensor profile stays
        // 100, collision stays SHIP, no renderers are added and the explosion does 100.
        assertTrue(ms.variant.hasHullMod("converted_hangar"));
        assertEquals(100f, ms.stats.sensorProfile.getModifiedValue());
        assertEquals(CollisionClass.SHIP, ms.collisionClass);
        assertTrue(engine.layered.isEmpty());
        explode(boom, DamagingExplosionSpec.getShipExplosionRadius(boom));
        assertEquals(900f, ms.hitpoints);
    }

    @Test
    void engineSimulatorOnePerEngineFlameGrowsWhileAcceleratingAndDiesWithEngineAndShip() {
        HullSpec hull = new HullSpec("ms", FRIGATE).engine(new HullSpec.EngineSlot(-20f, 5f, 10f, 4f, 180f, null)).engine(new HullSpec.EngineSlot(-20f, -5f, 10f, 4f, 180f, null));
        Ship ms = engine.add(new Ship(new Variant(hull, ID), 0, new Vector2f(), 0f));
        // Sixty accelerating frames with two engine slots leave exactly two layered renderers.
        frames(60, ms);
        assertEquals(2, engine.layered.size());
        assertTrue(engine.layered.stream().allMatch(p -> p instanceof Moci_Kratogen_EngineSimulator));
        List<Sprite> flames = new ArrayList<>();
        // Each simulator draws one fx/MBSglowOutline sprite; the test takes the first as the flame
        // of the engine disabled below.
        for (Sprite s : Mod.settings.sprites) if (s.name.equals("fx/MBSglowOutline")) flames.add(s);
        assertEquals(2, flames.size());
        Sprite dead = flames.get(0), live = flames.get(1);
        // Draw records hold the flame size: 10x40 right after acceleration and 10x16 after sixty
        // idle frames.
        assertTrue(last(dead).contains(" 10x40 "), last(dead));
        frames(60, null);
        assertTrue(last(dead).contains(" 10x16 "), last(dead));
        ((Ship.Nozzle) ms.engines.get(0)).disabled = true;
        // Thirty frames let the disabled engine's flame end; over the next ten, the live sprite
        // draws once per frame and the disabled one not at all.
        frames(30, null);
        int drawnDead = dead.drawn.size(), drawnLive = live.drawn.size();
        frames(10, null);
        assertEquals(drawnDead, dead.drawn.size());
        assertEquals(drawnLive + 10, live.drawn.size());
        ms.alive = false;
        // One frame after the ship dies, every simulator is gone.
        frames(1, null);
        assertTrue(engine.layered.isEmpty());
    }

    /**
     * Returns the most recent draw record; the sprite must have drawn at least once.
     */
    private static String last(Sprite s) { return s.drawn.get(s.drawn.size() - 1); }
}
