/*
 * Measures how three hullmods change damage: the anti-beam coating and the GN shield against beam
 * sources, and BTS by hull class. Damage is the hitpoints lost to a single 100-point energy hit
 * passed through applyDamage, with a beam, projectile or ship as the source. The same hit with a
 * projectile source shows which damage is left unchanged. Tooltip text and applicability are
 * checked as exact strings and booleans.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

import java.io.File;

import static com.fs.starfarer.api.combat.ShipAPI.HullSize.*;
import static org.junit.jupiter.api.Assertions.*;

// Anti-beam coating, BTS, GN shield: what they do to damage dealt and taken
class Moci_DamageHullmodsTest {
    private Engine engine;

    @BeforeEach
    void load() throws Exception {
        Mod.load(new File("."));
        engine = new Engine();
    }

    private Ship ship(HullSpec hull, int owner, String... mods) {
        return engine.add(new Ship(new Variant(hull, mods), owner, new Vector2f(), 0f));
    }

    // an enemy beam, far away so it never fires by itself
    private Beam beam() {
        // The frigate's single slot has a 360-degree arc and mounts Moci_Blade; placing it at y
        // 5000 on side 1 keeps it out of the fight.
        Variant v = new Variant(new HullSpec("gun", FRIGATE).slot(new HullSpec.Slot("s", false, 0f, 360f))).weapon("s", "Moci_Blade");
        return new Beam((Weapon) engine.add(new Ship(v, 1, new Vector2f(0f, 5000f), 0f)).weapons.get(0));
    }

    // hitpoints lost to a 100-point hit; source: the beam, projectile or ship it comes from
    private float hit(Ship target, Object source) {
        float before = target.hitpoints;
        engine.applyDamage(target, target.location, 100f, DamageType.ENERGY, 0f, false, false, source);
        return before - target.hitpoints;
    }

    @Test
    void antiBeamCoatingCutsBeamsOnHullAndShieldToAFifthAndZeroesCoronaAndVenting() {
        Ship s = ship(new HullSpec("t", CRUISER).shield(), 0, "Moci_AntiBeamCoating_Module");
        Beam beam = beam();
        // A 100-point beam hit leaves 20, with the shield down and again with it up; a projectile
        // from the same weapon is not reduced.
        assertEquals(20f, hit(s, beam), 0.01f);
        s.shield.on = true;
        assertEquals(20f, hit(s, beam), 0.01f);
        assertEquals(100f, hit(s, new Projectile(beam.weapon, beam.weapon.ship)), 0.01f);
        // The corona resistance stat and the vent rate multiplier both end at zero.
        assertEquals(0f, s.stats.getStat("corona_resistance").getModifiedValue());
        assertEquals(0f, s.stats.ventRateMult.getModifiedValue());
        assertEquals("日冕效果降低 100%，受到的光束伤害降低 80%，禁用强制排幅。", Tooltip.forHullmod("Moci_AntiBeamCoating_Module", CRUISER, s).text());
    }

    @Test
    void btsAddsTwentyPercentOnlyAgainstLargerClassesAsItsTableSays() {
        HullSize[] sizes = {FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP};
        StringBuilder dealt = new StringBuilder();
        for (HullSize from : sizes) {
            Ship bts = ship(new HullSpec("bts", from), 0, "Moci_BTS");
            // Each hit goes to a freshly built target, so hitpoints always start full; the
            // projectile has no weapon, only the BTS ship as its source.
            for (HullSize to : sizes) dealt.append(Math.round(hit(ship(new HullSpec("t", to), 1), new Projectile(null, bts)))).append(' ');
            dealt.append("| ");
        }
        // rows: frigate, destroyer, cruiser, capital source; columns: frigate..capital target
        assertEquals("100 120 120 120 | 100 100 120 120 | 100 100 100 120 | 100 100 100 100 | ", dealt.toString());
        String text = Tooltip.forHullmod("Moci_BTS", FRIGATE, null).text();
        assertTrue(text.startsWith("对级别高于自身的敌舰造成额外 20% 伤害。"));
        assertTrue(text.contains("舰船类型 | 对以下目标伤害+20%\n护卫舰 | 驱逐舰、巡洋舰、主力舰\n驱逐舰 | 巡洋舰、主力舰\n巡洋舰 | 主力舰\n主力舰 | 无加成"), text);
    }

    @Test
    void gnShieldHalvesBeamsOnTheShieldWithOneListenerPerShipAndModule() {
        HullSpec ms = new HullSpec("ms", FRIGATE).tags("moci_ms").shield();
        // The module is not added to the engine; it reaches the hullmod only through s.modules.
        Ship s = ship(ms, 0, "Moci_GNShield"), module = new Ship(new Variant(ms), 0, new Vector2f(), 0f);
        s.modules.add(module);
        // After this manual call and three frames, the ship and the module must each still have
        // exactly one listener.
        CombatData.hullmods.get("Moci_GNShield").applyEffectsAfterShipCreation(s, "Moci_GNShield");
        for (int i = 0; i < 3; i++) engine.advance(1f / 60f);
        assertEquals(1, s.listeners.size());
        assertEquals(1, module.listeners.size());
        Beam beam = beam();
        s.shield.on = module.shield.on = true;
        // With shields up, a beam hit is halved to 50 on both ship and module, while a projectile,
        // or a beam on a lowered shield, does the full 100.
        assertEquals(50f, hit(s, beam), 0.01f);
        assertEquals(50f, hit(module, beam), 0.01f);
        assertEquals(100f, hit(s, new Projectile(beam.weapon, beam.weapon.ship)), 0.01f);
        s.shield.on = false;
        assertEquals(100f, hit(s, beam), 0.01f);
    }

    @Test
    void gnShieldNeedsBothAShieldAndTheMobileSuitTag() {
        BaseHullMod gn = CombatData.hullmods.get("Moci_GNShield");
        // Only the hull with both the moci_ms tag and a shield qualifies.
        assertTrue(gn.isApplicableToShip(ship(new HullSpec("a", FRIGATE).tags("moci_ms").shield(), 0)));
        assertFalse(gn.isApplicableToShip(ship(new HullSpec("b", FRIGATE).tags("moci_ms"), 0)));
        assertFalse(gn.isApplicableToShip(ship(new HullSpec("c", FRIGATE).shield(), 0)));
    }
}
