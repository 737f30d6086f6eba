// Stand-in host: a damage amount with its type and a modifier (base 1) that damage listeners change.
package standin;

import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableStat;

public class Damage implements DamageAPI {
    public float damage;
    public final DamageType type;
    public final MutableStat modifier = new MutableStat(1f);

    public Damage(float damage, DamageType type) { this.damage = damage; this.type = type; }
    public float getDamage() { return damage; }
    public void setDamage(float value) { damage = value; }
    public DamageType getType() { return type; }
    public MutableStat getModifier() { return modifier; }
}
