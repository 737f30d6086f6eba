/*
 * Steers one squad member by issuing ship commands each frame. It computes a station 300 units
 * from the leader at an angle set by its slot, turns toward it and accelerates until within 50
 * units, then matches the leader's facing and decelerates. Once the leader is dead or a hulk, or
 * the member's CR falls below the squad hullmod's threshold, it orders a retreat once and does
 * nothing afterwards.
 */
package data.ai;

import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.util.Misc;

import data.hullmods.Moci_CombatSquadV2;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Squad member AI: keeps station around the leader by ship commands, and retreats when the leader
 * is lost or its own CR is below the squad hullmod's threshold.
 */
public class Moci_CombatSquadAIV2 implements ShipAIPlugin {

    // 护卫距离（与出生位置相同）
    public static final float ESCORT_IDEAL = 300f;
    // 距离站位小于此值视为到位
    public static final float ARRIVAL_RADIUS = 50f;
    // 转向死区（度）
    public static final float TURN_DEAD_BAND = 3f;

    private final ShipAPI ship;
    private final ShipAPI leader;
    /**
     * Station angle is leader facing - 90 + slot × 30, the same as used for spawning.
     */
    private final int slot;
    /**
     * Latches after the retreat order so it is given once; every later advance returns at once.
     */
    private boolean retreating = false;

    public Moci_CombatSquadAIV2(ShipAPI ship, ShipAPI leader, int slot) {
        this.ship = ship;
        this.leader = leader;
        this.slot = slot;
    }

    public static float getEscortIdeal() {
        return ESCORT_IDEAL;
    }

    @Override
    public void advance(float amount) {
        if (retreating) return;
        // 母舰被击毁或自身CR过低时撤退
        if (!leader.isAlive() || leader.isHulk() || ship.getCurrentCR() < Moci_CombatSquadV2.CR_RETREAT_THRESHOLD) {
            ship.setRetreating(true, false);
            retreating = true;
            return;
        }
        // Worked example: leader facing 30, slot 7 gives 30 − 90 + 210 = 150 degrees, so the
        // station is 300 units from the leader at 150 degrees.
        Vector2f station = Vector2f.add(leader.getLocation(), (Vector2f) Misc.getUnitVectorAtDegreeAngle(
                Misc.normalizeAngle(leader.getFacing() - 90f + slot * 30f)).scale(ESCORT_IDEAL), null);
        if (MathUtils.getDistance(ship.getLocation(), station) > ARRIVAL_RADIUS) {
            turnTowards(VectorUtils.getAngle(ship.getLocation(), station));
            ship.giveCommand(ShipCommand.ACCELERATE, null, 0);
        } else {
            turnTowards(leader.getFacing());
            ship.giveCommand(ShipCommand.DECELERATE, null, 0);
        }
    }

    // TURN_LEFT增大朝向角，TURN_RIGHT减小
    private void turnTowards(float angle) {
        // Within ±3 degrees no turn command is given, so a ship already lined up does not
        // oscillate around the angle.
        float rotation = MathUtils.getShortestRotation(ship.getFacing(), angle);
        if (rotation > TURN_DEAD_BAND) ship.giveCommand(ShipCommand.TURN_LEFT, null, 0);
        else if (rotation < -TURN_DEAD_BAND) ship.giveCommand(ShipCommand.TURN_RIGHT, null, 0);
    }
}
