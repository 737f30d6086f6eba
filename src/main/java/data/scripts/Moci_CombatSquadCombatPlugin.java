/*
 * Spawns the escort squad once for each combat ship that carries the Moci_CombatSquad hull mod. On
 * a short randomized timer it scans the engine's ships and picks those without the
 * Moci_CombatSquadDeployed custom-data flag. For each one it spawns every configured squad variant
 * beside the leader under Moci_CombatSquadAIV2 and hands out officers in list order. It then sets
 * the flag so later scans skip that ship.
 */
package data.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.ai.Moci_CombatSquadAIV2;
import data.hullmods.Moci_CombatSquadOfficierManager;
import data.hullmods.Moci_CombatSquadV2;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class Moci_CombatSquadCombatPlugin extends BaseEveryFrameCombatPlugin {

    /**
     * Scans run roughly every 0.08 to 0.12 seconds of unpaused combat time rather than every
     * frame.
     */
    private IntervalUtil interval = new IntervalUtil(0.08f,0.12f);

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        // Returning before advancing the timer means paused time never counts toward a scan.
        if(Global.getCombatEngine().isPaused()) return;
        interval.advance(amount);
        List<ShipAPI> toAdd = new ArrayList<>();
        if(interval.intervalElapsed()) {
            for (ShipAPI ship : Global.getCombatEngine().getShips()) {
                // The flag set after spawning keeps a leader from being picked up again, and a
                // null custom-data map counts as not yet deployed.
                if(ship.getVariant().hasHullMod("Moci_CombatSquad") && (ship.getCustomData() == null || ship.getCustomData().containsKey("Moci_CombatSquadDeployed") == false)) {
                    toAdd.add(ship);
                }
            }
            for(ShipAPI ship : toAdd) {
                List<PersonAPI> officerList = Moci_CombatSquadOfficierManager.getSquadByMemberId(ship.getFleetMember(),ship.getHullSpec());
                List<Moci_CombatSquadOfficierManager.SquadMember> squadList = Moci_CombatSquadV2.getSquadConfig(ship);
                if(squadList != null && !squadList.isEmpty()) {
                    int index = 0;
                    for (Moci_CombatSquadOfficierManager.SquadMember m : squadList) {
                        CombatFleetManagerAPI manager = Global.getCombatEngine().getFleetManager(ship.getOwner());
                        // Deployment messages are suppressed only around the spawn call and
                        // switched back on right after, so normal deployments still announce
                        // themselves.
                        manager.setSuppressDeploymentMessages(true);
                        // The spawn point sits at the escort ideal distance from the leader, at
                        // angle facing - 90 + slot*30: slot 7 gives facing + 120 and slot 11 gives
                        // facing + 240. Only the first member uses slot 7, and every later member
                        // uses slot 11.
                        ShipAPI s = manager.spawnShipOrWing(m.variantId, Vector2f.add(ship.getLocation(), (Vector2f) Misc.getUnitVectorAtDegreeAngle(Misc.normalizeAngle(ship.getFacing() - 90f + ((index == 0) ? 7 : 11) * 30f)).scale(Moci_CombatSquadAIV2.getEscortIdeal()), null), ship.getFacing());
                        manager.setSuppressDeploymentMessages(false);
                        // The slot number used for placement is passed to the AI along with the
                        // leader ship.
                        s.setShipAI(new Moci_CombatSquadAIV2(s, ship, ((index == 0) ? 7 : 11)));
                        if (!Global.getCombatEngine().isSimulation()) {
                            s.turnOnTravelDrive(10);
                        }
                        // Officers go to members by position, so members past the end of the
                        // officer list get no captain assigned here.
                        if (index < officerList.size()) {
                            s.setCaptain(officerList.get(index));
                        }
                        index++;
                    }
                    ship.setCustomData("Moci_CombatSquadDeployed", true);
                } else {
                    // A missing or empty squad config still gets the flag, so the ship is not
                    // rescanned on every tick.
                    ship.setCustomData("Moci_CombatSquadDeployed", true);
                }

            }
        }
    }
}
