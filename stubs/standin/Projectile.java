// Stand-in host: a damaging projectile or explosion, the source of a hit: where it is, its radius, the ship and weapon that made it.
package standin;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import org.lwjgl.util.vector.Vector2f;

public class Projectile implements DamagingProjectileAPI {
    public final WeaponAPI weapon;
    public final ShipAPI source;
    public final Vector2f location;
    public final float radius;

    public Projectile(WeaponAPI weapon, ShipAPI source, Vector2f location, float radius) { this.weapon = weapon; this.source = source; this.location = new Vector2f(location); this.radius = radius; }
    public Projectile(WeaponAPI weapon, ShipAPI source) { this(weapon, source, source.getLocation(), 5f); }
    public WeaponAPI getWeapon() { return weapon; }
    public ShipAPI getSource() { return source; }
    public Vector2f getLocation() { return location; }
    public float getCollisionRadius() { return radius; }
}
