/*
 * Hull mod that cuts beam damage taken on hull and shields and zeroes the dynamic
 * corona_resistance multiplier and the vent rate, each under the mod id. The tooltip values come
 * from the same constants.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.hullmods.BaseLogisticsHullMod;

public class Moci_AntiBeamCoating_Module extends BaseLogisticsHullMod {
	public static float CORONA_EFFECT_REDUCE_MULT = 0f;
	public static float BEAM_DAMAGE_MULT = 0.80f;
	public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
		// BEAM_DAMAGE_MULT is the share removed, so 1 - 0.80 leaves beams dealing 0.2 of normal
		// damage.
		stats.getBeamDamageTakenMult().modifyMult(id, 1f - BEAM_DAMAGE_MULT);
		stats.getBeamShieldDamageTakenMult().modifyMult(id, 1f - BEAM_DAMAGE_MULT);
		stats.getDynamic().getStat("corona_resistance").modifyMult(id, CORONA_EFFECT_REDUCE_MULT);
		stats.getVentRateMult().modifyMult(id, 0f);
	}

	public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
		if (index == 0) return "" + Math.round((1f - CORONA_EFFECT_REDUCE_MULT) * 100f) + "%";
		if (index == 1) return "" + Math.round(BEAM_DAMAGE_MULT * 100f) + "%";
		if (index == 2) return "禁用强制排幅";
		return null;
	}
}
