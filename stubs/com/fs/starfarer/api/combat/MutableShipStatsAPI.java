// Stand-in for the game API type com.fs.starfarer.api.combat.MutableShipStatsAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

public interface MutableShipStatsAPI {
    DynamicStatsAPI getDynamic();
    ShipVariantAPI getVariant();
    FleetMemberAPI getFleetMember();
    MutableStat getFluxCapacity();
    MutableStat getFluxDissipation();
    MutableStat getShieldDamageTakenMult();
    MutableStat getArmorDamageTakenMult();
    MutableStat getHullDamageTakenMult();
    MutableStat getEmpDamageTakenMult();
    MutableStat getBeamDamageTakenMult();
    MutableStat getBeamShieldDamageTakenMult();
    MutableStat getVentRateMult();
    MutableStat getSensorProfile();
    MutableStat getCombatEngineRepairTimeMult();
    MutableStat getCombatWeaponRepairTimeMult();
    MutableStat getMaxSpeed();
    MutableStat getAcceleration();
    MutableStat getDamageToDestroyers();
    MutableStat getDamageToCruisers();
    MutableStat getDamageToCapital();
    StatBonus getEngineHealthBonus();
    StatBonus getOverloadTimeMod();
    StatBonus getCRLossPerSecondPercent();
    StatBonus getMaxCombatReadiness();
    StatBonus getBallisticWeaponDamageMult();
    StatBonus getEnergyWeaponDamageMult();
    StatBonus getBeamWeaponDamageMult();
}
