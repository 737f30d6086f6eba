package data.scripts.weapons;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import data.scripts.weapons.ai.Moci_Weapon1AI;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

class Moci_Weapon1Test {

    Engine engine;
    Ship ship;
    Weapon dash, gun;

    @BeforeEach
    void load() throws Exception {
        // Runs before every test, so each test starts from the mod as loaded from the working
        // directory.
        Mod.load(new File("."));
    }

    // a ship at the origin facing 0 with the dash (arc 60) and the gun, enemy frigates at the given points
    void battle(float... enemyXY) {
        engine = new Engine();
        // The assertions below show 1000 as hitpoints and 100 as the unboosted max speed.
        HullSpec hull = new HullSpec("dasher", HullSize.FRIGATE, 1000f, 100f, 30f, 30f)
                .slot(new HullSpec.Slot("DASH", true, 0f, 60f)).slot(new HullSpec.Slot("GUN", false, 0f, 360f));
        ship = engine.add(new Ship(new Variant(hull).weapon("DASH", "Moci_Weapon1").weapon("GUN", "Moci_Weapon2"), 0, new Vector2f(), 0f));
        for (int i = 0; i < enemyXY.length; i += 2)
            engine.add(new Ship(new Variant(new HullSpec("foe", HullSize.FRIGATE, 1000f, 100f, 30f, 30f)), 1, new Vector2f(enemyXY[i], enemyXY[i + 1]), 180f));
        // These indexes assume getAllWeapons lists the weapons in slot order: DASH first, then
        // GUN.
        dash = (Weapon) ship.getAllWeapons().get(0);
        gun = (Weapon) ship.getAllWeapons().get(1);
    }

    Ship enemy(int i) {
        // The player ship is added first, so enemy i sits at index 1 + i.
        return (Ship) engine.ships.get(1 + i);
    }

    boolean firesAt(float x, float y) {
        battle(x, y);
        engine.advance(1f / 60f);
        // Each call builds a new battle with one enemy and runs exactly one frame, so firings
        // counts only that frame's decision.
        return dash.firings > 0;
    }

    @Test
    void modPluginGivesTheDashItsAIWhichFiresOnlyAtAnEnemyAheadInRange() {
        battle(500f, 0f);
        assertInstanceOf(Moci_Weapon1AI.class, dash.ai);
        assertNull(Mod.plugin.pickWeaponAutofireAI(gun));
        // Between them, the 500 and 700 cases place the range cutoff somewhere between those two
        // distances.
        assertTrue(firesAt(500f, 0f), "ahead, in range");
        assertFalse(firesAt(-500f, 0f), "behind");
        assertFalse(firesAt(700f, 0f), "ahead, out of range");
    }

    @Test
    void dashAIUsesHalfTheArcOnEachSide() {
        // A 60 degree arc gives 30 degrees on each side. An enemy at 25 degrees sits near (453.2,
        // 211.3) and counts as inside. An enemy at 35 degrees sits near (409.6, ±286.8) and is
        // outside on both sides.
        double in = Math.toRadians(25), out = Math.toRadians(35);
        assertTrue(firesAt((float) (500 * Math.cos(in)), (float) (500 * Math.sin(in))));
        assertFalse(firesAt((float) (500 * Math.cos(out)), (float) (500 * Math.sin(out))));
        assertFalse(firesAt((float) (500 * Math.cos(out)), (float) (-500 * Math.sin(out))));
    }

    @Test
    void dashSpeedsUpPassesThroughBlocksTheGunMarksWhatItTouchesAndDetonatesTheMarks() {
        battle(580f, 0f, 580f, 160f); // the first is touched on the way, the second only stands beside it
        // After 36 frames (0.6 s) the dash is still firing.
        for (int i = 0; i < 36; i++) engine.advance(1f / 60f);
        assertTrue(dash.isFiring());
        assertEquals(700f, ship.getMaxSpeed(), 0.01f);
        assertTrue(ship.velocity.length() > 100f);
        assertEquals(CollisionClass.NONE, ship.collisionClass);
        assertEquals(0, engine.explosions);
        while (dash.isFiring()) engine.advance(1f / 60f);
        assertEquals(0, gun.firings, "the gun never fired during the dash");
        // Collision and speed only come back one frame after isFiring turns false.
        engine.advance(1f / 60f);
        assertEquals(CollisionClass.SHIP, ship.collisionClass);
        assertEquals(100f, ship.getMaxSpeed(), 0.01f);
        assertTrue(ship.location.x > 640f, "went past the first enemy");
        assertEquals(1, engine.explosions);
        // The core target loses 300 and the edge target loses half of that.
        assertEquals(1000f - 300f, enemy(0).hitpoints, 0.01f, "core of the blast");
        assertEquals(1000f - 150f, enemy(1).hitpoints, 0.01f, "edge of the blast");
        assertEquals(1, dash.firings);
    }

    @Test
    void shipLostMidDashGetsItsCollisionBackAndTheDashEffectEnds() {
        battle(580f, 0f);
        for (int i = 0; i < 30; i++) engine.advance(1f / 60f);
        assertEquals(CollisionClass.NONE, ship.collisionClass);
        // The single layered plugin is the dash effect, which is live only while the dash runs.
        assertEquals(1, engine.layered.size());
        ship.alive = false;
        engine.advance(1f / 60f);
        assertEquals(CollisionClass.SHIP, ship.collisionClass);
        assertTrue(engine.layered.isEmpty());
    }
}
