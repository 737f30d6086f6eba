/*
 * Checks the captain-machine hullmod's bonuses from nearby same-hull supporters, and the
 * combat-squad hullmod that requires it. Each test uses a fresh engine with ships laid out along
 * the x axis. It builds ships, advances frames, then reads stat modifiers, the status array stored
 * under the hullmod's status key, applicability and tooltip text. The status line appears only
 * once engine.playerShip is set; the second test shows the status map empty while it is unset.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.StatBonus;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

import java.io.File;

import static com.fs.starfarer.api.combat.ShipAPI.HullSize.CRUISER;
import static org.junit.jupiter.api.Assertions.*;

// Captain machine, combat squad hullmod (which needs the captain machine)
class Moci_CaptainMachineTest {
    private Engine engine;

    @BeforeEach
    void load() throws Exception {
        // Mod data is loaded and a new engine is made before every test, so ships from one test
        // never count as supporters in another.
        Mod.load(new File("."));
        engine = new Engine();
    }

    /**
     * Ships sit at (x, 0) facing 0, so x alone sets the distance to the leader at the origin.
     */
    private Ship ship(HullSpec hull, float x, int owner, String... mods) {
        return engine.add(new Ship(new Variant(hull, mods), owner, new Vector2f(x, 0f), 0f));
    }
    private Ship ship(String hullId, float x, int owner, String... mods) { return ship(new HullSpec(hullId, CRUISER), x, owner, mods); }

    private void frames(int n) { for (int i = 0; i < n; i++) engine.advance(1f / 60f); }
    private static float dissipation(Ship s) { return s.stats.fluxDissipation.getModifiedValue(); }
    private static float hullTaken(Ship s) { return s.stats.hullDamageTakenMult.getModifiedValue(); }

    @Test
    void captainMachineCountsSameHullShipsWithin1500AsSupporters() {
        // Before any frame the leader carries only the hullmod's base values: 105 dissipation, a
        // 1.25 deployment cost multiplier and 0.95 hull damage taken.
        Ship leader = ship("Moci_MS_06_leader", 0f, 0, "Moci_CaptainMachine");
        assertEquals(1100f, leader.stats.fluxCapacity.getModifiedValue(), 0.01f);
        assertEquals(105f, dissipation(leader), 0.01f);
        assertEquals(1.25f, leader.stats.getMod("deployment_points_mod").computeMultMod());
        assertEquals(0.95f, hullTaken(leader), 1e-4f);
        // Four of the ships below count: the same hull at 500, the _Hull and _captain ids at -500
        // and 1400, and a skin whose baseHullId is Moci_MS_06. The ship at 1600 is beyond 1500,
        // and the owner-1, Moci_MS_07 and hulked ships do not count.
        ship("Moci_MS_06", 500f, 0);
        ship("Moci_MS_06_Hull", -500f, 0);
        ship("Moci_MS_06_captain", 1400f, 0);
        HullSpec skin = new HullSpec("Moci_MS_06_custom", CRUISER);
        skin.baseHullId = "Moci_MS_06";
        ship(skin, -1000f, 0);
        ship("Moci_MS_06", 1600f, 0);
        ship("Moci_MS_06", 300f, 1);
        ship("Moci_MS_07", 300f, 0);
        Ship wreck = ship("Moci_MS_06", 200f, 0);
        wreck.alive = false;
        wreck.hulk = true;
        engine.playerShip = leader;
        frames(1);
        // The asserted numbers fit a 5% base plus 4% per supporter: 4 supporters give 21%, so
        // dissipation 121, an extra 0.84 hull damage factor (16% off) and a 0.21 flat command
        // point rate.
        assertEquals(121f, dissipation(leader), 0.01f);
        assertEquals(0.95f * 0.84f, hullTaken(leader), 1e-4f);
        assertEquals(0.21f, leader.stats.getMod("command_point_rate_flat").getFlatBonus(), 1e-4f);
        // The status line shows the supporter count over the cap of five, then the three bonus
        // percentages.
        assertEquals("支援舰船: 4/5 散幅+21% 减伤+21% 命令点+21%", engine.statuses.get(Moci_CaptainMachine.STATUS_KEY)[2]);
    }

    @Test
    void extraBonusesStopAtFiveComeOnTheTimerAndGoWithTheSupporters() {
        Ship leader = ship("Moci_MS_06_leader", 0f, 0, "Moci_CaptainMachine");
        Ship[] squad = new Ship[7];
        // Seven same-hull ships at 100 to 700 all lie within range, two more than the cap.
        for (int i = 0; i < squad.length; i++) squad[i] = ship("Moci_MS_06", 100f * (i + 1), 0);
        frames(30);
        // With seven supporters the extra stops at five: 25% in total, so 125 dissipation and a
        // 0.80 extra hull factor.
        assertEquals(125f, dissipation(leader), 0.01f);
        assertEquals(0.95f * 0.80f, hullTaken(leader), 1e-4f);
        assertTrue(engine.statuses.isEmpty());
        engine.playerShip = leader;
        frames(1);
        assertEquals("支援舰船: 7/5 散幅+25% 减伤+25% 命令点+25%", engine.statuses.get(Moci_CaptainMachine.STATUS_KEY)[2]);
        for (Ship s : squad) { s.alive = false; s.hulk = true; }
        // One frame after every supporter becomes a hulk, the bonuses fall back to the base values
        // and the status switches to the no-support text with its fourth element "true".
        frames(1);
        assertEquals(105f, dissipation(leader), 0.01f);
        assertEquals(0.95f, hullTaken(leader), 1e-4f);
        String[] status = engine.statuses.get(Moci_CaptainMachine.STATUS_KEY);
        assertEquals("无同级舰支援", status[2]);
        assertEquals("true", status[3]);
    }

    @Test
    void combatSquadDoublesDeploymentCostNeedsTheCaptainMachineAndListsTheSquad() {
        Ship leader = ship("Moci_MS_06_leader", 0f, 0, "Moci_CaptainMachine", "Moci_CombatSquad"), bare = ship("Moci_MS_06_leader", 0f, 0);
        StatBonus dp = leader.stats.getMod("deployment_points_mod");
        // The combat squad adds a 2 multiplier under its own id; with the captain machine's 1.25,
        // the combined deployment multiplier is 2.5.
        assertEquals(2f, dp.mult.get("Moci_CombatSquad"));
        assertEquals(2.5f, dp.computeMultMod(), 1e-4f);
        BaseHullMod squad = CombatData.hullmods.get("Moci_CombatSquad");
        assertTrue(squad.isApplicableToShip(leader));
        assertNull(squad.getUnapplicableReason(leader));
        assertFalse(squad.isApplicableToShip(bare));
        assertEquals("需要安装队长机船插", squad.getUnapplicableReason(bare));
        String text = Tooltip.forHullmod("Moci_CombatSquad", CRUISER, leader).text();
        assertTrue(text.startsWith("战斗开始时召唤专属编队。编队成员CR低于 50% 时撤退，入场时开启旅行驱动 3秒。部署点消耗 +100%。"), text);
        // For the leader hull the tooltip ends with a two-member squad listing.
        assertTrue(text.endsWith("== 当前编队配置 ==\n- 扎古_炮击型 × 1 (等级 3 军官， 激进 性格)\n- 扎古_火箭型 × 1 (等级 3 军官， 激进 性格)"), text);
        Ship other = ship("Moci_MS_07", 0f, 0, "Moci_CaptainMachine", "Moci_CombatSquad");
        // A hull with no squad configuration gets the fallback sentence instead of a listing.
        assertTrue(Tooltip.forHullmod("Moci_CombatSquad", CRUISER, other).text().endsWith("当前舰船类型暂无编队配置。"));
    }

    @Test
    void aDHullGetsItsParentsSquadAndTheGenericTooltipNone() {
        HullSpec d = new HullSpec("Moci_MS_06_leader_D", CRUISER);
        // The D hull has no squad of its own; setting dParentHullId makes the tooltip list the
        // parent's squad.
        d.dParentHullId = "Moci_MS_06_leader";
        Ship damaged = ship(d, 0f, 0, "Moci_CaptainMachine", "Moci_CombatSquad");
        assertTrue(Tooltip.forHullmod("Moci_CombatSquad", CRUISER, damaged).text().contains("- 扎古_火箭型 × 1"));
        // With a null ship the tooltip has no configuration section.
        assertFalse(Tooltip.forHullmod("Moci_CombatSquad", CRUISER, null).text().contains("编队配置"));
    }
}
