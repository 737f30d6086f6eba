/*
 * JUnit tests for the squad member AI and the squad hullmod's deployment. Each test loads the mod
 * with a fixed seed, registers the two member variants, runs a battle with one leader and checks
 * spawning, station keeping, retreat and officer reuse. Ships sit in the engine's list in the
 * order they were added, leader first and members after it, which the helpers rely on.
 */
package data.ai;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

class Moci_CombatSquadAIV2Test {

    /**
     * Uses the short constructor, unlike the member variants, which set four numeric stats.
     */
    static final HullSpec LEADER = new HullSpec("Moci_MS_06_leader", HullSize.FRIGATE);
    Engine engine;

    @BeforeEach
    void load() throws Exception {
        // Same seed before every test, so officer rolls and spawns repeat.
        Misc.random = new Random(3);
        Mod.load(new File("."));
        for (String id : new String[]{"Moci_MS_06_Gunner", "Moci_MS_06_Rocket"})
            CombatData.variants.put(id, new Variant(new HullSpec(id, HullSize.FRIGATE, 1000f, 200f, 180f, 30f)));
    }

    // a battle with a squad leader (of the given member) at (1000, 500) facing 30, run for the given seconds
    Ship battle(HullSpec hull, FleetMemberAPI member, float seconds) {
        engine = new Engine();
        Ship leader = engine.add(new Ship(new Variant(hull, "Moci_CombatSquad"), 0, new Vector2f(1000f, 500f), 30f, member));
        run(seconds);
        return leader;
    }

    void run(float seconds) {
        // Math.round fixes the frame count: 0.2 s is exactly 12 frames.
        for (int i = 0; i < Math.round(seconds * 60f); i++) engine.advance(1f / 60f);
    }

    Ship member(int i) {
        // Index 0 is the leader, so member i sits at 1 + i.
        return (Ship) engine.ships.get(1 + i);
    }

    List<PersonAPI> captains(FleetMemberAPI member) {
        // Each call runs a fresh battle, so comparing two calls shows whether officers carry over
        // between battles.
        battle(LEADER, member, 0.2f);
        List<PersonAPI> list = new ArrayList<>();
        for (ShipAPI s : engine.ships.subList(1, engine.ships.size())) list.add(s.getCaptain());
        return list;
    }

    static Vector2f station(Ship leader, int slot) {
        // Same formula as the AI's station without angle normalisation, which does not change the
        // unit vector.
        return Vector2f.add(leader.location, (Vector2f) Misc.getUnitVectorAtDegreeAngle(leader.facing - 90f + slot * 30f).scale(Moci_CombatSquadAIV2.getEscortIdeal()), null);
    }

    @Test
    void squadLeaderSpawnsItsTwoMembersOnceAtTheirSlotsWithOfficersAndTheSquadAI() {
        Ship leader = battle(LEADER, null, 0.2f);
        assertEquals(3, engine.ships.size());
        String[] ids = {"Moci_MS_06_Gunner", "Moci_MS_06_Rocket"};
        // With the leader facing 30, slots 7 and 11 put the stations at 150 and 270 degrees, 300
        // units off.
        int[] slots = {7, 11};
        for (int i = 0; i < 2; i++) {
            Ship m = member(i);
            assertEquals(ids[i], m.hull.hullId);
            assertEquals(0, m.owner);
            assertEquals(0f, Misc.getDistance(station(leader, slots[i]), m.location), 0.5f);
            assertInstanceOf(Moci_CombatSquadAIV2.class, m.shipAI);
            assertFalse(m.captain.isDefault());
            assertEquals(10f, m.travelDrive);
        }
        run(1f);
        // A further second must not add ships: deployment happens once per leader.
        assertEquals(3, engine.ships.size(), "spawned once");
    }

    @Test
    void hullWithoutSquadConfigSpawnsNothingAndIsNotCheckedAgain() {
        Ship other = battle(new HullSpec("Moci_Unlisted", HullSize.FRIGATE), null, 0.5f);
        assertEquals(1, engine.ships.size());
        // The deployed flag is set even when nothing spawns, so the hull is not checked again.
        assertEquals(true, other.customData.get("Moci_CombatSquadDeployed"));
    }

    @Test
    void membersCloseOnTheirStationsAsTheLeaderMoves() {
        Ship leader = battle(LEADER, null, 0.2f);
        // 80 units per second along 30 degrees for 8 s covers about 640 units, over the 600
        // asserted.
        leader.velocity.set((Vector2f) Misc.getUnitVectorAtDegreeAngle(30f).scale(80f));
        run(8f);
        assertTrue(Misc.getDistance(leader.location, new Vector2f(1000f, 500f)) > 600f);
        assertTrue(Misc.getDistance(station(leader, 7), member(0).location) < 100f);
        assertTrue(Misc.getDistance(station(leader, 11), member(1).location) < 100f);
    }

    @Test
    void memberRetreatsBelowHalfCROrWhenItsLeaderDies() {
        Ship leader = battle(LEADER, null, 0.2f);
        // 0.49 must retreat and exactly 0.5 must not, pinning a strict less-than at half CR.
        member(0).currentCR = 0.49f;
        member(1).currentCR = 0.5f;
        run(0.1f);
        assertTrue(member(0).retreating);
        assertFalse(member(1).retreating);
        leader.alive = false;
        leader.hulk = true;
        run(0.1f);
        assertTrue(member(1).retreating);
    }

    @Test
    void sameFleetMemberKeepsItsOfficersAcrossBattlesAndAMemberOutsideAFleetDoesNot() {
        Fleet fleet = new Fleet("player", "test");
        FleetMember inFleet = new FleetMember(LEADER, fleet);
        // Registered in the fleet's member list as well as pointing to the fleet.
        fleet.members.add(inFleet);
        List<PersonAPI> first = captains(inFleet);
        assertEquals(2, first.size());
        for (PersonAPI p : first) {
            Person o = (Person) p;
            assertEquals(3, o.level);
            assertEquals("aggressive", o.personality);
            for (String skill : new String[]{"helmsmanship", "combat_endurance", "impact_mitigation"})
                assertEquals(1f, o.getSkillLevel(skill));
        }
        List<PersonAPI> second = captains(inFleet);
        // assertSame checks identity: the very same officer objects, not equal copies.
        for (int i = 0; i < 2; i++) assertSame(first.get(i), second.get(i));
        FleetMember loose = new FleetMember(LEADER, null);
        List<PersonAPI> a = captains(loose), b = captains(loose);
        // A member with no fleet gets new officers each battle, and none shared with the fleet
        // member's.
        assertNotSame(a.get(0), b.get(0));
        assertNotSame(first.get(0), a.get(0));
    }
}
