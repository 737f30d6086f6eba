/*
 * Halves beam damage that hits a shield by placing a 0.5 multiplier on the hit's damage modifier;
 * every other hit passes unchanged.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;

import org.lwjgl.util.vector.Vector2f;

/**
 * GN shield listener: beam hits on the shield do half damage, every other hit is left alone.
 */
public class Moci_GNShield_Script implements DamageTakenModifier {

    // 光束命中护盾时的伤害倍率
    public static final float BEAM_SHIELD_DAMAGE_MULT = 0.5f;
    private static final String MODIFIER_ID = "Moci_GNShield_Script";

    // 每艘舰船（及模块）各一个实例，判定只看命中本身，不需要保存舰船
    public Moci_GNShield_Script(ShipAPI ship) {
    }

    @Override
    public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
        // Both a beam source and a shield hit are needed; returning null reports that nothing was
        // modified.
        if (!(param instanceof BeamAPI) || !shieldHit) return null;
        damage.getModifier().modifyMult(MODIFIER_ID, BEAM_SHIELD_DAMAGE_MULT);
        // Returning the id names the modifier just applied.
        return MODIFIER_ID;
    }
}
