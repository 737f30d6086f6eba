// Stand-in for LazyLib's AIUtils: the nearest live enemy ship in the running combat.
package org.lazywizard.lazylib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;
import org.lazywizard.lazylib.MathUtils;

public class AIUtils {
    public static ShipAPI getNearestEnemy(ShipAPI ship) {
        ShipAPI nearest = null;
        float best = Float.MAX_VALUE;
        for (ShipAPI other : Global.getCombatEngine().getShips()) {
            if (other.getOwner() == ship.getOwner() || !other.isAlive() || other.isHulk()) continue;
            float d = MathUtils.getDistance(ship.getLocation(), other.getLocation());
            if (d < best) { best = d; nearest = other; }
        }
        return nearest;
    }
}
