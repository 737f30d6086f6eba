/*
 * Hullmod that gives a ship better engine durability, a smaller sensor profile, faster repairs and
 * shorter overloads, and in combat zeroes some explosion and ship-contact damage, adds speed
 * during zero-flux boost and draws extra engine effects. If the variant carries any hullmod in
 * DISABLE_ALL_HULLMODS, every hook returns early and none of this happens. For frigates without
 * one of the listed advanced hullmods, applyEffectsAfterShipCreation stores FRIGATE_RULES_KEY in
 * the ship's custom data. The damage listener and advanceInCombat later read that key to apply
 * frigate-only penalties and the collision-class change. Further custom-data keys record one-time
 * work, so advanceInCombat does it only on the first frame.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.hullmods.BaseLogisticsHullMod;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.weapons.render.Moci_Kratogen_EngineSimulator;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.util.MagicIncompatibleHullmods;

/**
 * Stat hooks run per variant or per ship, and the combat hook runs every frame; all per-ship state
 * is kept in the ship's custom data, not in instance fields.
 */
public class Moci_MobileSuitsIDcard extends BaseLogisticsHullMod {

    /**
     * Sensor profile is multiplied by 0.1, and the tooltip shows round((1 - 0.1) * 100) = 90%
     * reduction.
     */
    public static float PROFILE_MULT = 0.1f;
    /**
     * Used as a percent modifier on engine health, so 200 means +200%.
     */
    public static float HEALTH_BONUS = 200f;
    /**
     * Turned into a repair-time multiplier of 1 - 50 * 0.01 = 0.5 for both engines and weapons.
     */
    public static float REPAIR_BONUS = 50f;
    /**
     * Turned into an overload-time multiplier of 1 - 50 * 0.01 = 0.5.
     */
    public static float OVERLOAD_BONUS = 50;

    //护卫舰特殊规则数值
    public static float FRIGATE_CR_DECAY_MULT = 1.5f;         //CR衰减速度提高
    /**
     * Applied by the damage listener, so a 100-damage PD hit lands as 150; the tooltip shows (1.5
     * - 1) * 100 = 50%.
     */
    public static float FRIGATE_PD_DAMAGE_MULT = 1.5f;        //PD武器攻击时 护卫舰受到伤害倍率
    /**
     * Subtracted flat from max combat readiness; the tooltip shows it as 0.15 * 100 = 15%.
     */
    public static float FRIGATE_NO_OFFICER_CR_PENALTY = 0.15f;//无舰官时CR惩罚


    // 护卫舰特殊规则禁用高级船插
    private static final Set<String> FRIGATE_RULE_DISABLE_HULLMODS = new HashSet<>();
    //护卫舰禁用全效果船插
    private static final Set<String> DISABLE_ALL_HULLMODS = new HashSet<>();
    static {
        // 添加所有导致护卫舰规则禁用的高级船插
        FRIGATE_RULE_DISABLE_HULLMODS.add("Moci_EinstWeapon");         // 爱因斯坦超光速粒子炮
        FRIGATE_RULE_DISABLE_HULLMODS.add("Moci_SuperAlloyArmor");     // 超合金装甲
        FRIGATE_RULE_DISABLE_HULLMODS.add("Moci_PsycommuSystem");      // 赛克缪系统

        //需要禁用全效果船插
        DISABLE_ALL_HULLMODS.add("strikeCraft");
        // These ids are checked before ship creation, after ship creation, every combat frame, in
        // the listener and in the tooltip.
        DISABLE_ALL_HULLMODS.add("armaa_strikeCraftFrig");
    }
    /**
     * Holds one default color per ship, shared by all of that ship's engines.
     */
    private static final String ENGINE_COLOR_KEY = "moci_ms_idcard_engine_color";
    /**
     * Only the key's presence is checked, never its value, and nothing in this class removes it.
     */
    private static final String FRIGATE_RULES_KEY = "moci_frigate_rules_active";
    /**
     * Set on the first combat frame that handles frigate collision, so the collision class is
     * changed only once.
     */
    private static final String COLLISION_APPLIED_KEY = "moci_collision_applied";
    /**
     * Passed to every engine simulator created in advanceInCombat, together with the width and
     * glow multipliers.
     */
    public static float ENGINE_LENGTH_MULT = 4f;
    public static float ENGINE_WIDTH_MULT = 2.5f;
    //引擎光效范围
    public static float GLOW_SIZE_MULT = 1;

    // 检查是否需要禁用所有效果
    private boolean shouldDisableAllEffects(MutableShipStatsAPI stats) {
        // Returns on the first match; if none of the ids is on the variant, the result is false.
        for (String hullMod : DISABLE_ALL_HULLMODS) {
            if (stats.getVariant().hasHullMod(hullMod)) {
                return true;
            }
        }
        return false;
    }

    // 检查是否应该应用护卫舰特殊规则
    private boolean shouldApplyFrigateRules(MutableShipStatsAPI stats) {
        // 只对护卫舰生效
        if (stats.getVariant().getHullSize() != ShipAPI.HullSize.FRIGATE) {
            // Destroyers and larger never get the frigate rules, whatever hullmods they carry.
            return false;
        }

        // 检查是否安装了高级船插
        for (String hullMod : FRIGATE_RULE_DISABLE_HULLMODS) {
            // Any single one of the three listed hullmods is enough to switch the frigate rules
            // off.
            if (stats.getVariant().hasHullMod(hullMod)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sets the stat modifiers on the variant's stats and strips hullmods that cannot be used
     * together with this one.
     */
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // 检查是否需要禁用所有效果
        if (shouldDisableAllEffects(stats)) {
            return;
        }

        if (isSMod(stats)) {

        }

        //引擎耐久增加
        stats.getEngineHealthBonus().modifyPercent(id, HEALTH_BONUS);

        //信号半径/被发现需要的距离
        stats.getSensorProfile().modifyMult(id, PROFILE_MULT);

        //修复耐久增加，其实是修复时间减半
        stats.getCombatEngineRepairTimeMult().modifyMult(id, 1 - REPAIR_BONUS * 0.01f);

        stats.getCombatWeaponRepairTimeMult().modifyMult(id, 1 - REPAIR_BONUS * 0.01f);

        //缩短过载时间
        stats.getOverloadTimeMod().modifyMult(id, 1 - OVERLOAD_BONUS * 0.01f);

        // 护卫舰特殊规则：降低可部署性
        boolean applyFrigateRules = shouldApplyFrigateRules(stats);
        // The "_frigate" and "_no_officer" suffixes give these modifiers their own ids, so they do
        // not replace the modifiers stored under the plain id.
        if (applyFrigateRules) {
            // 战备衰减速率 - 影响CR消耗
            stats.getCRLossPerSecondPercent().modifyMult(id + "_frigate", FRIGATE_CR_DECAY_MULT);
            // 无舰官时最大战备值减少
            if (stats.getFleetMember() == null || stats.getFleetMember().getCaptain().isDefault()) {
                // The penalty applies when the stats have no fleet member or when that member's
                // captain is the default one.
                stats.getMaxCombatReadiness().modifyFlat(id + "_no_officer", -FRIGATE_NO_OFFICER_CR_PENALTY);
            }
        }

        //不适合的插件
        for (String hullMod :
                UNAPPLICABLE) {
            // UNAPPLICABLE is declared further down, but static initialization finishes before
            // this instance method can run, so the set is already filled. Each listed hullmod
            // found is removed from the variant with a warning that names this hullmod's spec id.
            if (stats.getVariant().hasHullMod(hullMod)) {
                MagicIncompatibleHullmods.removeHullmodWithWarning(
                        stats.getVariant(),
                        hullMod,
                        spec.getId());
            }
        }

    }

    /**
     * Runs after the stat hook, on the live ship, and prepares the state that the listener and
     * advanceInCombat read.
     */
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // 检查是否需要禁用所有效果
        if (shouldDisableAllEffects(ship.getMutableStats())) {
            return;
        }

        boolean shouldApplyRules = shouldApplyFrigateRules(ship.getMutableStats());

        if (shouldApplyRules) {
            // A frigate that fails the rule check gets no key, so the listener and advanceInCombat
            // skip all frigate-only branches for it.
            ship.setCustomData(FRIGATE_RULES_KEY, true);
        }

        // The listener is added to every enabled ship, not only frigates, because the explosion
        // and contact checks apply to all sizes; the class check stops a second copy being added.
        if (!ship.hasListenerOfClass(ExplosionDamageListener.class)) {
            ship.addListener(new ExplosionDamageListener());
        }
    }

    // 自爆无人机伤害监听器
    public static class ExplosionDamageListener implements DamageTakenModifier {

        /**
         * Checks run in this order: the disable list, frigate PD damage, self-explosion damage,
         * then ship contact. A PD hit on a rule-bound frigate returns early, so the later checks
         * do not run for that hit.
         */
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            ShipAPI targetShip = (ShipAPI) target;

            // 检查是否需要禁用所有效果
            boolean shouldDisable = false;
            // This repeats shouldDisableAllEffects inline because a static nested class cannot
            // call the outer instance method.
            for (String hullMod : DISABLE_ALL_HULLMODS) {
                if (targetShip.getVariant().hasHullMod(hullMod)) {
                    shouldDisable = true;
                    break;
                }
            }

            if (shouldDisable) {
                return null;
            }

            boolean hasFrigateRules = (targetShip.getCustomData().get(FRIGATE_RULES_KEY) != null);
            if (hasFrigateRules) {
                // 将投射物类型转换为正确的类型
                if (param instanceof DamagingProjectileAPI) {
                    DamagingProjectileAPI projectile = (DamagingProjectileAPI) param;

                    // 检查是否为点防卫武器攻击
                    WeaponAPI weapon = projectile.getWeapon();
                    // Either a PD-hinted weapon or a source captain with the point_defense skill
                    // makes the hit count as PD.
                    boolean isPDAttack = false;

                    // 检查武器是否有点防卫标签
                    if (weapon != null && weapon.hasAIHint(WeaponAPI.AIHints.PD)) {
                        isPDAttack = true;
                    }

                    // 检查攻击方舰长
                    if (projectile.getSource() != null && projectile.getSource().getCaptain() != null) {
                        PersonAPI captain = projectile.getSource().getCaptain();
                        // 检查舰官是否有点防卫技能
                        if (captain.getStats().getSkillLevel("point_defense") > 0) {
                            // Any skill level above zero counts, so the hit is treated as PD even
                            // when the firing weapon itself is not PD.
                            isPDAttack = true;
                        }
                    }

                    // 如果是点防攻击，护卫舰受到伤害增加
                    if (isPDAttack) {
                        // The id is fixed per listener class, so repeated calls replace the
                        // modifier instead of stacking it.
                        damage.getModifier().modifyMult(
                                this.getClass().getName() + "_pd",
                                FRIGATE_PD_DAMAGE_MULT
                        );
                        // A non-null string tells the engine that this listener changed the
                        // damage.
                        return "护卫舰受到点防攻击";
                    }
                }

                // 检查目标舰长是否为默认舰长
                if (targetShip.getCaptain() != null) {
                    if (targetShip.getCaptain().isDefault()) {

                    }
                }
            }

            // 自爆无人机相关处理
            if (param instanceof DamagingProjectileAPI) {
                DamagingProjectileAPI projectile = (DamagingProjectileAPI) param;
                ShipAPI source = projectile.getSource();

                if (source != null) {
                    // The projectile is matched to the source ship's explosion by radius: if that
                    // radius is R, only a projectile whose collision radius is exactly R has its
                    // damage set to zero.
                    float explosionRadius = DamagingExplosionSpec.getShipExplosionRadius(source);
                    if (projectile.getCollisionRadius() - explosionRadius == 0f) {
                        damage.getModifier().modifyMult(this.getClass().getName(), 0f);
                    }
                }
            }

            // 免疫撞击伤害
            if (param instanceof ShipAPI && damage.getType() == DamageType.KINETIC) {
                ShipAPI sourceShip = (ShipAPI) param;
                float collisionRange = sourceShip.getCollisionRadius() + targetShip.getCollisionRadius();
                // Kinetic damage whose param is a ship counts as contact when the two centers are
                // within the sum of the radii: radii 40 and 60 give a range of 100, so at distance
                // 95 the damage is zeroed.
                if (MathUtils.getDistance(sourceShip.getLocation(), targetShip.getLocation()) <= collisionRange) {
                    damage.getModifier().modifyMult(this.getClass().getName(), 0f);
                }
            }

            // Null means this listener left the damage unchanged.
            return null;
        }
    }

    //喷火效果
    public void advanceInCombat(ShipAPI ship, float amount) {
        // 检查是否需要禁用所有效果
        if (shouldDisableAllEffects(ship.getMutableStats())) {
            return;
        }

        // Without an engine controller the method stops before the collision change, the speed
        // bonus and the engine effects.
        if (ship.getEngineController() == null) {
            return;
        }

        // 应用碰撞属性 - 只应用一次
        if (ship.getCustomData().get(FRIGATE_RULES_KEY) != null &&
                ship.getCustomData().get(COLLISION_APPLIED_KEY) == null) {
            // 设置碰撞类型
            if (ship.getCollisionClass() != CollisionClass.NONE) {
                // A ship whose collision class is NONE is left as it is, yet the applied flag
                // below is still set, so it is not switched on a later frame.
                ship.setCollisionClass(CollisionClass.FIGHTER);
            }
            // 标记已应用
            ship.setCustomData(COLLISION_APPLIED_KEY, true);
        }

        //划痕效果
        ship.syncWeaponDecalsWithArmorDamage();
        // Runs every frame, so covers are hidden again after anything resets them.
        hideWeaponCovers(ship);

        //零幅能加速时提供航速加成
        if (ship.getFluxTracker().isEngineBoostActive() &&
                !ship.getVariant().hasHullMod("safety_overrides")) {
            // A frigate gets +50 flat max speed while the boost is active; the next frame without
            // boost, or with safety_overrides installed, removes the modifier, so it never stacks.
            ship.getMutableStats().getMaxSpeed().modifyFlat(
                    "Moci_MobileSuitsIDcard",
                    SPEED_BONUSES.get(ship.getHullSize())
            );
        } else {
            ship.getMutableStats().getMaxSpeed().unmodify("Moci_MobileSuitsIDcard");
        }

        // 创建引擎光效
        if (ship.getCustomData().get("Moci_EngineRenderersCreated") == null) {
            // Creates one simulator per engine, and only on the first frame that reaches this
            // block.
            for (ShipEngineControllerAPI.ShipEngineAPI engine : ship.getEngineController().getShipEngines()) {
                SpriteAPI glowSprite = Global.getSettings().getSprite("fx", "MBSlowSprite");
                SpriteAPI flameSprite = Global.getSettings().getSprite("fx", "MBSglowOutline");
                SpriteAPI smokeSprite = Global.getSettings().getSprite("fx", "MBSEengineGlowSmoke");

                Moci_Kratogen_EngineSimulator simulator = new Moci_Kratogen_EngineSimulator(
                        ship,
                        engine,
                        null,
                        glowSprite,
                        flameSprite,
                        smokeSprite
                );

                // The first engine stores the default color, and later engines reuse the same
                // object.
                Color engineColor = (Color) ship.getCustomData().get(ENGINE_COLOR_KEY);
                if (engineColor == null) {
                    engineColor = new Color(43, 149, 255, 210);
                    ship.setCustomData(ENGINE_COLOR_KEY, engineColor);
                }

                Color engineColorToUse = engineColor;
                if (engine.getEngineColor() != null) {
                    // Keeps the engine's own RGB but takes the alpha from the stored color, so an
                    // engine color of (255,100,0) becomes (255,100,0,210).
                    engineColorToUse = new Color(
                            engine.getEngineColor().getRed(),
                            engine.getEngineColor().getGreen(),
                            engine.getEngineColor().getBlue(),
                            engineColor.getAlpha()
                    );
                }

                simulator.setColorOverride(engineColorToUse);
                simulator.setLengthMult(ENGINE_LENGTH_MULT);
                simulator.setWidthMult(ENGINE_WIDTH_MULT);
                simulator.setGlowSizeMult(GLOW_SIZE_MULT);

                // The simulator is handed to the combat engine as a layered rendering plugin, so
                // this hullmod keeps no reference to it.
                Global.getCombatEngine().addLayeredRenderingPlugin(simulator);
            }

            // Without this flag a new set of simulators would be added every frame.
            ship.setCustomData("Moci_EngineRenderersCreated", true);
        }
    }

    // 辅助方法：隐藏武器盖子
    private void hideWeaponCovers(ShipAPI ship) {
        // 隐藏所有类型的炮塔盖子
        if (ship.getLargeHardpointCover() != null) {
            // Setting the size to 0 keeps the cover sprite but makes it draw at no size.
            ship.getLargeHardpointCover().setSize(0, 0);
        }
        if (ship.getMediumHardpointCover() != null) {
            ship.getMediumHardpointCover().setSize(0, 0);
        }
        if (ship.getSmallHardpointCover() != null) {
            ship.getSmallHardpointCover().setSize(0, 0);
        }

        // 处理武器插槽
        for (WeaponAPI weapon : ship.getAllWeapons()) {
            if (weapon.getSlot().isTurret() || weapon.getSlot().isHardpoint()) {
                if (weapon.getSprite() != null) {
                }
                // 确保武器规格为独立副本
                weapon.ensureClonedSpec();

            }
        }
    }

    // 零幅能加速航速加成 使用HashMap初始化
    private static final Map<ShipAPI.HullSize, Float> SPEED_BONUSES = new HashMap<>();
    static {
        // Read in advanceInCombat by the ship's hull size; the bonus goes down from 50 on frigates
        // to 10 on capital ships.
        SPEED_BONUSES.put(ShipAPI.HullSize.FRIGATE, 50f);      // 护卫舰速度加成
        SPEED_BONUSES.put(ShipAPI.HullSize.DESTROYER, 30f);    // 驱逐舰速度加成
        SPEED_BONUSES.put(ShipAPI.HullSize.CRUISER, 20f);      // 巡洋舰速度加成
        SPEED_BONUSES.put(ShipAPI.HullSize.CAPITAL_SHIP, 10f); // 战列舰速度加成
    }

    /**
     * The stat hook removes these hullmods from the variant whenever they appear alongside this
     * one.
     */
    private static final Set<String> UNAPPLICABLE = new HashSet<>();
    static {
        //不允许转换机库
        UNAPPLICABLE.add("converted_hangar");
        UNAPPLICABLE.add("pointdefenseai");
        UNAPPLICABLE.add("surveying_equipment");
    }

    /**
     * Returning false leaves out the spec's default description, so the whole tooltip comes from
     * addPostDescriptionSection.
     */
    public boolean shouldAddDescriptionToTooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean isForModSpec) {
        return false;
    }

    /**
     * Each %s placeholder is filled in order with the given strings, drawn in the matching
     * highlight colors.
     */
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        float pad = 3f;
        float opad = 10f;

        Color h = Misc.getHighlightColor();
        Color good = Misc.getPositiveHighlightColor();
        Color bad = Misc.getNegativeHighlightColor();

        tooltip.addPara("这种舰船作为一种独特的设计类型， %s 不受大多数的殉爆和撞击伤害。无法安装 %s 。",
                pad,
                h,
                "机动兵器",
                "改装机库、整合点防御 AI、勘探设备");

        // 检查是否安装了需要禁用所有效果的插件
        if (ship != null && shouldDisableAllEffects(ship.getMutableStats())) {
            // With no ship, such as in a mod-spec view, this check is skipped and the full list of
            // effects is shown.
            tooltip.addPara("当前舰船已经安装了 %s 的 %s 系列插件，因此当前船插不再生效。",
                    pad,
                    bad,
                    "骤雨军事公司",
                    "重战机");
            return;
        }

        tooltip.addPara("信号半径减少 %s 。", pad, good,
                new String[]{Math.round((1.0f - PROFILE_MULT) * 100f) + "%"});
        tooltip.addPara("引擎耐久度提高 %s ，过载时间减少 %s 。",
                pad, good,
                new String[]{(int) HEALTH_BONUS + "%",
                        (int) OVERLOAD_BONUS + "%"});
        tooltip.addPara("引擎和武器维修速度提高 %s 。", pad, good,
                new String[]{(int) REPAIR_BONUS + "%"});
        tooltip.addPara("在零幅能加速时获得 %s 的航速加成，但在安装了 %s 时无效。",
                pad,
                new Color[]{good, bad},
                new String[]{"双倍", "安全协议超驰"});

        // 护卫舰特殊规则描述
        if (hullSize == ShipAPI.HullSize.FRIGATE) {

            // The heading depends only on hullSize, so it appears for frigates even when the rules
            // are switched off.
            tooltip.addSectionHeading("特殊规则", Alignment.MID, pad);

            // 检查是否有禁用特殊规则的高级船插
            boolean hasDisableHullmod = false;
            // With no ship or variant, the flag stays false and the list of active rules is shown.
            if (ship != null && ship.getVariant() != null) {
                for (String hullMod : FRIGATE_RULE_DISABLE_HULLMODS) {
                    if (ship.getVariant().hasHullMod(hullMod)) {
                        hasDisableHullmod = true;
                        break;
                    }
                }
            }

            if (hasDisableHullmod) {
                tooltip.addPara("该效果对于拥有 %s %s %s 等特殊改装的机体禁用。",
                        pad,
                        new Color[]{h, h, h},
                        "原生种兵器",
                        "超合金装甲",
                        "赛克缪系统");
            } else {
                tooltip.addPara("当护卫舰未安装特定高级船插时，将被视为 %s ：",
                        pad,
                        h,
                        "轻型机动兵器");

                tooltip.addPara("- 碰撞类型变为战机( %s )",
                        pad,
                        good,
                        "可穿越陨石、舰船、残骸");

                // With the decay multiplier at 1.5, this prints 50%.
                tooltip.addPara("- 战备衰减速率增加 %s",
                        pad,
                        bad,
                        (int) ((FRIGATE_CR_DECAY_MULT - 1) * 100) + "%");


                tooltip.addPara("- 受到点防武器攻击时伤害增加 %s",
                        pad,
                        bad,
                        (int) ((FRIGATE_PD_DAMAGE_MULT - 1) * 100) + "%");


                tooltip.addPara("- 受到有点防专精军官攻击时伤害增加 %s",
                        pad,
                        bad,
                        (int) ((FRIGATE_PD_DAMAGE_MULT - 1) * 100) + "%");

                // With a penalty of 0.15, this prints 15%.
                tooltip.addPara("- 无军官驾驶时最大战备值减少 %s",
                        pad,
                        bad,
                        (int) (FRIGATE_NO_OFFICER_CR_PENALTY * 100) + "%");


            }
        }
    }
}
