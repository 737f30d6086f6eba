/*
 * Hull mod that adds a percent damage bonus against hull sizes larger than the ship's own, once
 * before ship creation. It also builds a tooltip table of which target classes each size gains
 * against, and getDescriptionParam and the tooltip read the same DAMAGE_BONUS.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

public class Moci_BTS extends BaseHullMod {
    public static float DAMAGE_BONUS = 20f;

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return "" + Math.round(DAMAGE_BONUS) + "%";
        return null;
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // The size comes from the stats' variant rather than the hullSize parameter, so the
        // variant decides which case applies.
        ShipAPI.HullSize currentSize = stats.getVariant().getHullSize();
        switch (currentSize) {
            case FRIGATE:
                // modifyPercent with 20 raises damage against each listed class to 120% of base,
                // keyed by the mod id.
                stats.getDamageToDestroyers().modifyPercent(id, DAMAGE_BONUS);
                stats.getDamageToCruisers().modifyPercent(id, DAMAGE_BONUS);
                stats.getDamageToCapital().modifyPercent(id, DAMAGE_BONUS);
                break;
            case DESTROYER:
                stats.getDamageToCruisers().modifyPercent(id, DAMAGE_BONUS);
                stats.getDamageToCapital().modifyPercent(id, DAMAGE_BONUS);
                break;
            // A cruiser gains only against capitals and then falls into default, and capitals or
            // any other size get nothing.
            case CRUISER:
                stats.getDamageToCapital().modifyPercent(id, DAMAGE_BONUS);
            default:
                break;
        }
    }

    @Override
    public int getDisplaySortOrder() {
        // Sets where this mod sits among other hull mods in the display.
        return 200;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 6f;
        float opad = 5f;
        Color highlight = Misc.getHighlightColor();
        Color good = Misc.getPositiveHighlightColor();

        tooltip.addSectionHeading("大型目标杀手", Alignment.MID, opad);
        tooltip.addPara("对级别高于自身的敌舰造成额外 %s 伤害。", pad, good, new String[]{(int) DAMAGE_BONUS + "%"});

        tooltip.addSectionHeading("伤害加成详情", Alignment.MID, opad);
        float[] columnWidths = {width * 0.3f, width * 0.7f};

        // Header cells pair each label with its width, 30% and 70% of the tooltip width, and each
        // addRow passes a color ahead of its row text.
        tooltip.beginTable(Misc.getBasePlayerColor(), Misc.getDarkPlayerColor(), Misc.getBrightPlayerColor(), 20f, new Object[]{
                "舰船类型", columnWidths[0],
                "对以下目标伤害+" + (int) DAMAGE_BONUS + "%", columnWidths[1]
        });
        tooltip.addRow(new Object[]{highlight, "护卫舰", "驱逐舰、巡洋舰、主力舰"});
        tooltip.addRow(new Object[]{highlight, "驱逐舰", "巡洋舰、主力舰"});
        tooltip.addRow(new Object[]{highlight, "巡洋舰", "主力舰"});
        tooltip.addRow(new Object[]{Misc.getGrayColor(), "主力舰", "无加成"});
        tooltip.addTable("", 0, pad);

        tooltip.addPara("伤害加成对所有武器类型生效，包括导弹、能量武器和实弹武器。", pad, highlight);
    }
}
