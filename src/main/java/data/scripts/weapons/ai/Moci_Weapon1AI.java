package data.scripts.weapons.ai;

import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Autofire AI of the dash weapon: fires while the nearest enemy is in range and inside the
 * weapon's arc around the ship's facing, since firing drives the ship forward.
 */
public class Moci_Weapon1AI implements AutofireAIPlugin {

    private final WeaponAPI weapon;
    private ShipAPI target;

    public Moci_Weapon1AI(WeaponAPI weapon) {
        this.weapon = weapon;
    }

    @Override
    public void advance(float amount) {
        ShipAPI ship = weapon.getShip();
        target = null;
        if (ship == null) return;
        ShipAPI enemy = AIUtils.getNearestEnemy(ship);
        if (enemy == null) return;
        // 距离超出射程则不冲刺
        if (MathUtils.getDistance(ship.getLocation(), enemy.getLocation()) > weapon.getRange()) return;
        // getArc()为总宽度，两侧各一半
        float angle = VectorUtils.getAngle(ship.getLocation(), enemy.getLocation());
        if (Math.abs(MathUtils.getShortestRotation(ship.getFacing(), angle)) > weapon.getArc() / 2f) return;
        target = enemy;
    }

    @Override
    public boolean shouldFire() {
        return target != null;
    }

    @Override
    public Vector2f getTarget() {
        return target == null ? null : target.getLocation();
    }
}
