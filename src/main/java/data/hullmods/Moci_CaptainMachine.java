/*
 * Hull mod that grants fixed flux, command point and damage-taken bonuses at ship creation, then
 * in combat adds more for each nearby allied ship of the same base hull. advanceInCombat keeps
 * per-ship CaptainMachineData in the combat engine's custom data and rescans on a short timer, or
 * every frame for the player's ship. It counts allies through getBaseHullId and isSameClass and
 * hands the count to applyCMEffect, which sets or removes the extra modifiers. The player's ship
 * also shows a status line built from the last stored count.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.Iterator;

public class Moci_CaptainMachine extends BaseHullMod {
    public static float DEPLOYMENT_COST_MULT = 1.25f;

    /**
     * Each total is base plus per-ship times at most MAX_SUPPORTING_SHIPS, so for dissipation 5 +
     * 4 × 5 = 25, which matches MAX_FLUX_DISSIPATION_BONUS.
     */
    public static float BASE_FLUX_CAPACITY_BONUS = 10f;
    public static float BASE_FLUX_DISSIPATION_BONUS = 5f;
    public static float FLUX_DISSIPATION_BONUS_PER_SHIP = 4f;
    public static float MAX_FLUX_DISSIPATION_BONUS = 25f;
    public static float MAX_DEFENSE_BONUS = 25f;

    public static float BONUS_PER_SHIP = 5f;
    public static int MAX_SUPPORTING_SHIPS = 5;
    public static float BASE_COMMAND_POINT_RECOVERY_BONUS = 0.05f;
    public static float COMMAND_POINT_BONUS_PER_SHIP = 0.04f;
    public static float MAX_COMMAND_POINT_RECOVERY_BONUS = 0.25f;
    public static float BASE_DEFENSE_BONUS = 5f;
    public static float DEFENSE_BONUS_PER_SHIP = 4f;
    public static float EFFECT_RANGE = 1500f;
    /**
     * One shared key, so repeated maintainStatusForPlayerShip calls update a single status entry.
     */
    public static Object STATUS_KEY = new Object();

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "" + Math.round(BASE_FLUX_CAPACITY_BONUS) + "%";
        if (index == 1) return "" + Math.round(BASE_FLUX_DISSIPATION_BONUS) + "%";
        if (index == 2) return "" + Math.round(BASE_COMMAND_POINT_RECOVERY_BONUS * 100f) + "%";
        if (index == 3) return "" + Math.round(BASE_DEFENSE_BONUS) + "%";
        if (index == 4) return "" + Math.round(EFFECT_RANGE);
        if (index == 5) return "" + Math.round(MAX_FLUX_DISSIPATION_BONUS) + "%";
        if (index == 6) return "" + Math.round(MAX_DEFENSE_BONUS) + "%";
        if (index == 7) return "" + Math.round(MAX_COMMAND_POINT_RECOVERY_BONUS * 100f) + "%";
        if (index == 8) return "" + Math.round(COMMAND_POINT_BONUS_PER_SHIP * 100f) + "%";
        if (index == 9) return "" + MAX_SUPPORTING_SHIPS;
        return null;
    }

    @Override
    public int getDisplaySortOrder() {
        return 300;
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // These base effects hold whatever ships are nearby: deployment cost × 1.25, and each
        // damage-taken multiplier × 0.95. The ids end in _base, which keeps them apart from the
        // keys applyCMEffect sets and clears.
        stats.getDynamic().getMod("deployment_points_mod").modifyMult(id, DEPLOYMENT_COST_MULT);
        stats.getFluxCapacity().modifyPercent(id, BASE_FLUX_CAPACITY_BONUS);
        stats.getFluxDissipation().modifyPercent(id, BASE_FLUX_DISSIPATION_BONUS);
        stats.getDynamic().getMod("command_point_rate_flat").modifyFlat(id, BASE_COMMAND_POINT_RECOVERY_BONUS);
        stats.getShieldDamageTakenMult().modifyMult(id + "_base", 1f - BASE_DEFENSE_BONUS / 100f);
        stats.getArmorDamageTakenMult().modifyMult(id + "_base", 1f - BASE_DEFENSE_BONUS / 100f);
        stats.getHullDamageTakenMult().modifyMult(id + "_base", 1f - BASE_DEFENSE_BONUS / 100f);
        stats.getEmpDamageTakenMult().modifyMult(id + "_base", 1f - BASE_DEFENSE_BONUS / 100f);
    }

    public static String CM_DATA_KEY = "moci_captain_machine_data_key";

    /**
     * Per-ship combat state. Each interval cycle lasts a random 0.9 to 1.1, and supportingShips
     * keeps the last count for the status line between scans.
     */
    public static class CaptainMachineData {
        IntervalUtil interval = new IntervalUtil(0.9f, 1.1f);
        int supportingShips = 0;
        float bonusMagnitude = 0f;
    }

    /**
     * Uses the spec's base hull id when it is set; otherwise strips the first matching suffix, so
     * "abc_captain" becomes "abc" but "abc_leader_Hull" only becomes "abc_leader". Failing both,
     * it returns the hull id unchanged.
     */
    private String getBaseHullId(ShipAPI ship) {
        String hullId = ship.getHullSpec().getHullId();
        String baseHullId = ship.getHullSpec().getBaseHullId();

        if (baseHullId != null && !baseHullId.isEmpty()) {
            return baseHullId;
        }

        if (hullId.endsWith("_Hull")) {
            return hullId.substring(0, hullId.length() - 5);
        }

        if (hullId.endsWith("_leader")) {
            return hullId.substring(0, hullId.length() - 7);
        }

        if (hullId.endsWith("_captain")) {
            return hullId.substring(0, hullId.length() - 8);
        }

        return hullId;
    }

    private boolean isSameClass(ShipAPI ship1, ShipAPI ship2) {
        // A ship never counts as its own supporter, so the scan need not skip it separately.
        if (ship1 == ship2) return false;

        String baseHull1 = getBaseHullId(ship1);
        String baseHull2 = getBaseHullId(ship2);

        return baseHull1.equals(baseHull2);
    }

    public void applyCMEffect(ShipAPI ship, int supportingShips) {
        // The id contains the ship id and each stat gets its own suffix, so re-applying with a new
        // count replaces the earlier modifier instead of stacking.
        String id = "captain_machine_bonus" + ship.getId();
        MutableShipStatsAPI stats = ship.getMutableStats();
        // Counts above the cap are clamped, so 7 nearby allies give the same bonus as 5.
        int actualSupporting = Math.min(supportingShips, MAX_SUPPORTING_SHIPS);

        float totalFluxDissipationBonus = BASE_FLUX_DISSIPATION_BONUS + actualSupporting * FLUX_DISSIPATION_BONUS_PER_SHIP;
        float totalDefenseBonus = BASE_DEFENSE_BONUS + actualSupporting * DEFENSE_BONUS_PER_SHIP;
        float totalCommandPointBonus = BASE_COMMAND_POINT_RECOVERY_BONUS + actualSupporting * COMMAND_POINT_BONUS_PER_SHIP;

        // Only the per-ship part is applied here because the base part is already on the stats.
        // With 3 supporters, dissipation gets +12%, each damage-taken multiplier × 0.88 on top of
        // the base 0.95 gives 0.836 overall, and command point rate gets +0.12.
        if (supportingShips > 0) {
            float extraFluxDissipation = actualSupporting * FLUX_DISSIPATION_BONUS_PER_SHIP;
            stats.getFluxDissipation().modifyPercent(id + "_extra", extraFluxDissipation);

            float extraDefenseBonus = actualSupporting * DEFENSE_BONUS_PER_SHIP;
            stats.getShieldDamageTakenMult().modifyMult(id + "_shield", 1f - extraDefenseBonus / 100f);
            stats.getArmorDamageTakenMult().modifyMult(id + "_armor", 1f - extraDefenseBonus / 100f);
            stats.getHullDamageTakenMult().modifyMult(id + "_hull", 1f - extraDefenseBonus / 100f);
            stats.getEmpDamageTakenMult().modifyMult(id + "_emp", 1f - extraDefenseBonus / 100f);

            float extraCommandPointRecovery = actualSupporting * COMMAND_POINT_BONUS_PER_SHIP;
            stats.getDynamic().getMod("command_point_rate_flat").modifyFlat(id + "_extra_cp", extraCommandPointRecovery);
        } else {
            stats.getFluxDissipation().unmodify(id + "_extra");
            stats.getShieldDamageTakenMult().unmodify(id + "_shield");
            stats.getArmorDamageTakenMult().unmodify(id + "_armor");
            stats.getHullDamageTakenMult().unmodify(id + "_hull");
            stats.getEmpDamageTakenMult().unmodify(id + "_emp");
            stats.getDynamic().getMod("command_point_rate_flat").unmodify(id + "_extra_cp");
        }
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        super.advanceInCombat(ship, amount);
        // Dead ships and frames with no elapsed time skip all work.
        if (!ship.isAlive()) {
            return;
        }
        if (amount <= 0f) return;

        CombatEngineAPI engine = Global.getCombatEngine();
        String key = CM_DATA_KEY + "_" + ship.getId();
        // Data is stored in engine custom data under the ship id, so each ship keeps its own timer
        // and count.
        CaptainMachineData data = (CaptainMachineData) engine.getCustomData().get(key);

        if (data == null) {
            data = new CaptainMachineData();
            engine.getCustomData().put(key, data);
        }

        boolean playerShip = ship == Global.getCombatEngine().getPlayerShip();
        // Advancing at 4× time makes the interval elapse roughly every 0.225 to 0.275 seconds,
        // while the player's ship skips the timer and rescans every frame.
        data.interval.advance(amount * 4f);

        if (data.interval.intervalElapsed() || playerShip) {
            // The grid query box is 2 × (1500 + collision radius + 300) wide, e.g. 3800 for radius
            // 100, so it covers the full range and the distance test below does the real
            // filtering.
            float checkSize = EFFECT_RANGE + ship.getCollisionRadius() + 300f;
            checkSize *= 2f;
            Iterator<Object> iter = Global.getCombatEngine().getShipGrid().getCheckIterator(ship.getLocation(),
                    checkSize, checkSize);
            int supportingShips = 0;
            while (iter.hasNext()) {
                Object next = iter.next();
                if (!(next instanceof ShipAPI))
                    continue;
                ShipAPI other = (ShipAPI) next;
                // Only ships on the same side that are not hulks and whose base hull id matches
                // are counted.
                if (other.getOwner() != ship.getOwner() || other.isHulk() || !isSameClass(ship, other)) {
                    continue;
                }

                // Distance is center to center and must be strictly below EFFECT_RANGE, so
                // collision radius plays no part here.
                float dist = Misc.getDistance(ship.getLocation(), other.getLocation());
                if (dist < EFFECT_RANGE) {
                    supportingShips++;
                }
            }

            applyCMEffect(ship, supportingShips);

            data.supportingShips = supportingShips;
            data.bonusMagnitude = Math.min((float) supportingShips / MAX_SUPPORTING_SHIPS, 1f);
        }

        if (playerShip) {
            // The shown count is uncapped, e.g. 7/5, while the percentages use the clamped count.
            // With 2 supporters each reads 13%, from 5 + 2 × 4 and round((0.05 + 0.08) × 100).
            if (data.supportingShips > 0) {
                String icon = Global.getSettings().getSpriteName("ui", "icon_tactical_escort_package");
                String supportText = data.supportingShips + "/" + MAX_SUPPORTING_SHIPS;

                int actualSupporting = Math.min(data.supportingShips, MAX_SUPPORTING_SHIPS);
                int fluxBonus = (int)(BASE_FLUX_DISSIPATION_BONUS + actualSupporting * FLUX_DISSIPATION_BONUS_PER_SHIP);
                int defenseBonus = (int)(BASE_DEFENSE_BONUS + actualSupporting * DEFENSE_BONUS_PER_SHIP);
                int cpBonus = Math.round((BASE_COMMAND_POINT_RECOVERY_BONUS + actualSupporting * COMMAND_POINT_BONUS_PER_SHIP) * 100f);

                String statusText = "支援舰船: " + supportText + " 散幅+" + fluxBonus + "% 减伤+" + defenseBonus + "% 命令点+" + cpBonus + "%";
                Global.getCombatEngine().maintainStatusForPlayerShip(STATUS_KEY,
                        icon,
                        "队长机",
                        statusText,
                        false);
            } else {
                String icon = Global.getSettings().getSpriteName("ui", "icon_tactical_escort_package");
                // With no supporters the final argument is true, which the engine shows as a
                // debuff.
                Global.getCombatEngine().maintainStatusForPlayerShip(STATUS_KEY,
                        icon,
                        "队长机",
                        "无同级舰支援",
                        true);
            }
        }
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10f;
        float opad = 5f;

        Color highlight = Misc.getHighlightColor();
        Color good = Misc.getPositiveHighlightColor();
        Color bad = Misc.getNegativeHighlightColor();

        tooltip.addSectionHeading("基础效果", Alignment.MID, opad);
        // The deployment increase shows as (1.25 - 1) × 100 = 25%, and the second value is printed
        // once for dissipation, command points and defense because all three base values are 5%.
        tooltip.addPara("舰船部署点消耗增加 %s 。", pad, bad, "+" + (int) ((DEPLOYMENT_COST_MULT - 1f) * 100) + "%");
        tooltip.addPara("幅能容量提高 %s ，散幅能力、命令点回复速度、伤害减免各提高 %s 。", pad, good,
                (int) BASE_FLUX_CAPACITY_BONUS + "%",
                (int) BASE_FLUX_DISSIPATION_BONUS + "%");

        tooltip.addSectionHeading("协同效果", Alignment.MID, opad);
        tooltip.addPara("%s 范围内每有一艘%s，散幅、命令点回复、伤害减免各获得 %s 额外加成。最多叠加 %s 艘。", pad,
                new Color[]{highlight, highlight, good, highlight},
                (int) EFFECT_RANGE + "", "同类舰船",
                (int) FLUX_DISSIPATION_BONUS_PER_SHIP + "%",
                MAX_SUPPORTING_SHIPS + "");

        // The full-formation lines print the MAX_ constants directly next to their base and
        // per-ship parts, so changing only a base or per-ship value leaves the printed totals as
        // they were.
        tooltip.addSectionHeading("满编队效果（5艘同级舰）", Alignment.MID, opad);
        tooltip.addPara("- 散幅能力总计: %s ( %s + %s × %s )", pad, good,
                (int) MAX_FLUX_DISSIPATION_BONUS + "%",
                (int) BASE_FLUX_DISSIPATION_BONUS + "%",
                (int) FLUX_DISSIPATION_BONUS_PER_SHIP + "%",
                MAX_SUPPORTING_SHIPS + "");
        tooltip.addPara("- 伤害减免总计: %s ( %s + %s × %s )", opad, good,
                (int) MAX_DEFENSE_BONUS + "%",
                (int) BASE_DEFENSE_BONUS + "%",
                (int) DEFENSE_BONUS_PER_SHIP + "%",
                MAX_SUPPORTING_SHIPS + "");
        tooltip.addPara("- 命令点回复总计: %s ( %s + %s × %s )", opad, good,
                (int) (MAX_COMMAND_POINT_RECOVERY_BONUS * 100) + "%",
                (int) (BASE_COMMAND_POINT_RECOVERY_BONUS * 100) + "%",
                (int) (COMMAND_POINT_BONUS_PER_SHIP * 100) + "%",
                MAX_SUPPORTING_SHIPS + "");
    }

}
