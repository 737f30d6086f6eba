// Stand-in host: a weapon's spec, one row of weapon_data.csv plus its .wpn file (beam or projectile).
package standin;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.loading.BeamWeaponSpecAPI;
import java.util.LinkedHashSet;
import java.util.Set;

public class WeaponSpec implements BeamWeaponSpecAPI {
    public final String id;
    public String name, beamEffect, everyFrameEffect;
    public float range, damagePerSecond, damagePerShot, chargeup, chargedown, cooldown, burstDuration;
    public DamageType type = DamageType.ENERGY;
    public boolean beam;
    public final Set<String> hints = new LinkedHashSet<>();

    public WeaponSpec(String id) { this.id = id; }
    public float getBurstDuration() { return burstDuration; }
    public float getBeamChargeupTime() { return chargeup; }
}
