// Stand-in host: a firing beam, from its weapon toward the weapon's target point (at most the weapon's range); brightness is the charge level.
package standin;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.Misc;
import org.lwjgl.util.vector.Vector2f;

public class Beam implements BeamAPI {
    public final Weapon weapon;
    public final Damage damage;
    public Vector2f from = new Vector2f(), to = new Vector2f();
    public float brightness;
    public ShipAPI target;

    public Beam(Weapon weapon) { this.weapon = weapon; damage = new Damage(weapon.spec.damagePerSecond, weapon.spec.type); }
    // points the beam at the target point (none: along the weapon's angle) and finds the enemy ship under its end
    public void aim(Vector2f point, Engine engine) {
        from = weapon.getLocation();
        Vector2f dir = point == null ? Misc.getUnitVectorAtDegreeAngle(weapon.currAngle) : Vector2f.sub(point, from, null);
        float length = point == null ? weapon.getRange() : Math.min(dir.length(), weapon.getRange());
        if (dir.lengthSquared() > 0f) dir.normalise();
        to = new Vector2f(from.x + dir.x * length, from.y + dir.y * length);
        brightness = weapon.chargeLevel;
        target = null;
        for (ShipAPI s : engine.ships)
            if (s.getOwner() != weapon.ship.owner && s.isAlive() && Misc.getDistance(s.getLocation(), to) <= s.getCollisionRadius()) { target = s; break; }
    }
    public WeaponAPI getWeapon() { return weapon; }
    public DamageAPI getDamage() { return damage; }
    public CombatEntityAPI getDamageTarget() { return target; }
    public float getBrightness() { return brightness; }
    public Vector2f getTo() { return to; }
    public Vector2f getFrom() { return from; }
}
