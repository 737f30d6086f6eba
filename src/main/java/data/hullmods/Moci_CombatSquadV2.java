/*
 * Hull mod that can be applied only to a ship that also has the Moci_CaptainMachine hull mod, and
 * that doubles the ship's deployment point cost. Its tooltip and description parameters come from
 * the static constants and from the squad table in Moci_CombatSquadOfficierManager. That table is
 * looked up the same way the manager does it: the D-parent hull id first, then the hull id.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.List;

public class Moci_CombatSquadV2 extends BaseHullMod {

    // 配置参数
    public static float CR_RETREAT_THRESHOLD = 0.5f;      // CR低于50%时撤退
    /**
     * In this class it is read only by getDescriptionParam, index 1, where it shows as "3秒".
     */
    public static float TRAVEL_DRIVE_DURATION = 3.0f;     // 旅行驱动持续时间(秒)
    /**
     * A factor of 2.0 doubles the cost and appears in text as +100%, from (2 - 1) * 100.
     */
    public static float DEPLOYMENT_COST_MULT = 2.0f;      // 部署点数消耗倍率

    public static Object STATUS_KEY = new Object();

    // 获取编队配置
    public static List<Moci_CombatSquadOfficierManager.SquadMember> getSquadConfig(ShipAPI ship) {
        // Returns null for a missing ship or hull spec and for hulls with no table entry; callers
        // check for null.
        if (ship == null || ship.getHullSpec() == null) return null;
        String hullId = ship.getHullSpec().getDParentHullId(); // 使用父级船体ID以支持D船
        if (hullId == null) hullId = ship.getHullSpec().getHullId();

        return Moci_CombatSquadOfficierManager.SQUAD_CONFIGS.get(hullId);
    }

    /**
     * 获取编队总数
     */
    private static int getTotalSquadSize(ShipAPI ship) {
        List<Moci_CombatSquadOfficierManager.SquadMember> config = getSquadConfig(ship);
        if (config == null) return 0;
        int total = 0;
        for (Moci_CombatSquadOfficierManager.SquadMember member : config) {
            // Example: Moci_MS_06_leader has two entries with count 1 each, giving 2; an
            // unconfigured hull gives 0.
            total += member.count;
        }
        return total;
    }

    /**
     * 获取性格的中文翻译
     */
    private static String translatePersonality(String personality) {
        // Switching on a null string throws NullPointerException, so personality must be set.
        switch (personality) {
            case "timid":
                return "胆小";
            case "cautious":
                return "谨慎";
            case "steady":
                return "沉着";
            case "aggressive":
                return "激进";
            case "reckless":
                return "鲁莽";
            default:
                return personality;
        }
    }

    /**
     * 创建编队军官
     */
    private static PersonAPI createSquadOfficer(Moci_CombatSquadOfficierManager.SquadMember memberConfig) {
        // 1. 创建新队员
        PersonAPI officer = Global.getFactory().createPerson();

        // 2. 设置基本信息
        officer.setFaction("player"); // 玩家派系

        // 3. 设置肖像
        officer.setPortraitSprite("graphics/portraits/Moci_mob.png");

        // 4. 设置等级
        officer.getStats().setLevel(memberConfig.officerLevel);

        // 5. 设置技能-强制全量全1
        for (String skill : memberConfig.skills) {
            officer.getStats().setSkillLevel(skill, 1.0f);
        }

        // 6. 设置性格
        officer.setPersonality(memberConfig.personality);

        // 7. 设置军衔
        officer.setRankId(Ranks.SPACE_LIEUTENANT);
        officer.setPostId(null);

        return officer;
    }

    // ==================== 钩子方法 ====================

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // Multiplies the dynamic stat "deployment_points_mod" under this mod's id; with the factor
        // 2.0 a ship costing 10 points costs 20.
        stats.getDynamic().getMod("deployment_points_mod").modifyMult(id, DEPLOYMENT_COST_MULT);
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // Checks the variant's hull mod list for the id Moci_CaptainMachine.
        return ship != null && ship.getVariant() != null && ship.getVariant().getHullMods().contains("Moci_CaptainMachine");
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // Checks run in the same order as isApplicableToShip; null is returned only when all of
        // them pass.
        if (ship == null) return "舰船为空";
        if (ship.getVariant() == null) return "舰船变体为空";
        if (!ship.getVariant().getHullMods().contains("Moci_CaptainMachine"))
            return "需要安装队长机船插";
        return null;
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 10f;
        float opad = 5f;
        Color highlight = Misc.getHighlightColor();
        Color good = Misc.getPositiveHighlightColor();
        Color bad = Misc.getNegativeHighlightColor();

        tooltip.addSectionHeading("作战小队", Alignment.MID, opad);
        tooltip.addPara("战斗开始时召唤专属编队支援作战。编队成员 %s 。", pad, highlight,
                "不占用部署点");
        tooltip.addPara("当编队成员自身CR低于 %s 或母舰被击毁时，对应成员将开始撤退。", pad, highlight,
                (int) (CR_RETREAT_THRESHOLD * 100) + "%");
        tooltip.addPara("安装此船插的舰船部署点消耗 %s 。", pad, bad,
                "+" + (int) ((DEPLOYMENT_COST_MULT - 1f) * 100) + "%");

        // With no ship only the general paragraphs are shown, without the per-hull section.
        if (ship != null) {
            List<Moci_CombatSquadOfficierManager.SquadMember> config = getSquadConfig(ship);
            if (config != null && !config.isEmpty()) {
                tooltip.addSectionHeading("当前编队配置", Alignment.MID, opad);

                for (Moci_CombatSquadOfficierManager.SquadMember member : config) {
                    // Count and level are turned into strings with "" + because every placeholder
                    // is %s.
                    tooltip.addPara("- %s × %s (等级 %s 军官， %s 性格)", pad, highlight,
                            member.displayName, "" + member.count,
                            "" + member.officerLevel,
                            translatePersonality(member.personality));
                }
            } else {
                tooltip.addSectionHeading("编队配置", Alignment.MID, opad);
                tooltip.addPara("当前舰船类型暂无编队配置。", pad, bad);
            }
        }
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // Indexes 0 to 2 use the same formulas as the tooltip; any other index returns null.
        if (index == 0) return "" + (int) (CR_RETREAT_THRESHOLD * 100) + "%";
        if (index == 1) return "" + (int) TRAVEL_DRIVE_DURATION + "秒";
        if (index == 2) return "+" + (int) ((DEPLOYMENT_COST_MULT - 1f) * 100) + "%";
        return null;
    }

    @Override
    public int getDisplaySortOrder() {
        return 3000;
    }
}
