// Stand-in host: a ship's mutable stats and dynamic stats (dynamic ones are created by id on first use).
package standin;

import com.fs.starfarer.api.combat.DynamicStatsAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import java.util.HashMap;
import java.util.Map;

public class Stats implements MutableShipStatsAPI, DynamicStatsAPI {
    public final Variant variant;
    public final FleetMemberAPI member;
    /**
     * These stats start at fixed values (flux capacity 1000, dissipation 100 and so on) whatever
     * the hull or variant, unlike the game, where they come from the hull spec and the fitted
     * variant.
     */
    public final MutableStat fluxCapacity = new MutableStat(1000f), fluxDissipation = new MutableStat(100f), ventRateMult = new MutableStat(1f), sensorProfile = new MutableStat(100f),
            shieldDamageTakenMult = new MutableStat(1f), armorDamageTakenMult = new MutableStat(1f), hullDamageTakenMult = new MutableStat(1f), empDamageTakenMult = new MutableStat(1f),
            beamDamageTakenMult = new MutableStat(1f), beamShieldDamageTakenMult = new MutableStat(1f), engineRepairTimeMult = new MutableStat(1f), weaponRepairTimeMult = new MutableStat(1f),
            maxSpeed, acceleration, damageToDestroyers = new MutableStat(1f), damageToCruisers = new MutableStat(1f), damageToCapital = new MutableStat(1f);
    public final StatBonus engineHealthBonus = new StatBonus(), overloadTimeMod = new StatBonus(), crLossPerSecondPercent = new StatBonus(), maxCombatReadiness = new StatBonus(),
            ballisticWeaponDamageMult = new StatBonus(), energyWeaponDamageMult = new StatBonus(), beamWeaponDamageMult = new StatBonus();
    public final Map<String, StatBonus> mods = new HashMap<>();
    public final Map<String, MutableStat> stats = new HashMap<>();

    public Stats(Variant variant, FleetMemberAPI member) { this.variant = variant; this.member = member; maxSpeed = new MutableStat(variant.hull.maxSpeed); acceleration = new MutableStat(variant.hull.acceleration); }
    public DynamicStatsAPI getDynamic() { return this; }
    public StatBonus getMod(String id) { return mods.computeIfAbsent(id, k -> new StatBonus()); }
    public MutableStat getStat(String id) { return stats.computeIfAbsent(id, k -> new MutableStat(1f)); }
    public ShipVariantAPI getVariant() { return variant; }
    public FleetMemberAPI getFleetMember() { return member; }
    public MutableStat getFluxCapacity() { return fluxCapacity; }
    public MutableStat getFluxDissipation() { return fluxDissipation; }
    public MutableStat getShieldDamageTakenMult() { return shieldDamageTakenMult; }
    public MutableStat getArmorDamageTakenMult() { return armorDamageTakenMult; }
    public MutableStat getHullDamageTakenMult() { return hullDamageTakenMult; }
    public MutableStat getEmpDamageTakenMult() { return empDamageTakenMult; }
    public MutableStat getBeamDamageTakenMult() { return beamDamageTakenMult; }
    public MutableStat getBeamShieldDamageTakenMult() { return beamShieldDamageTakenMult; }
    public MutableStat getVentRateMult() { return ventRateMult; }
    public MutableStat getSensorProfile() { return sensorProfile; }
    public MutableStat getCombatEngineRepairTimeMult() { return engineRepairTimeMult; }
    public MutableStat getCombatWeaponRepairTimeMult() { return weaponRepairTimeMult; }
    public MutableStat getMaxSpeed() { return maxSpeed; }
    public MutableStat getAcceleration() { return acceleration; }
    public MutableStat getDamageToDestroyers() { return damageToDestroyers; }
    public MutableStat getDamageToCruisers() { return damageToCruisers; }
    public MutableStat getDamageToCapital() { return damageToCapital; }
    public StatBonus getEngineHealthBonus() { return engineHealthBonus; }
    public StatBonus getOverloadTimeMod() { return overloadTimeMod; }
    public StatBonus getCRLossPerSecondPercent() { return crLossPerSecondPercent; }
    public StatBonus getMaxCombatReadiness() { return maxCombatReadiness; }
    public StatBonus getBallisticWeaponDamageMult() { return ballisticWeaponDamageMult; }
    public StatBonus getEnergyWeaponDamageMult() { return energyWeaponDamageMult; }
    public StatBonus getBeamWeaponDamageMult() { return beamWeaponDamageMult; }
}
