/*
 * Gives a weapon a dash attack. A per-weapon effect plugin registers one layered rendering plugin,
 * DashPlugin, which does the work each frame. While the weapon fires with no cooldown left,
 * DashPlugin turns the ship's collisions off, boosts speed, forces forward thrust, fades the ship
 * and records enemies it passes through. When firing stops, it restores collision and stats and
 * caps velocity. It then spawns an explosion at each recorded enemy position and draws an arc from
 * the dash start to the ship. Recorded positions are drawn as sprites until they detonate.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class Moci_Weapon1Effect implements EveryFrameWeaponEffectPlugin {

	/**
	 * Ensures this weapon plugin registers its DashPlugin only once.
	 */
	private boolean init = false;
	/**
	 * Weapons with this id on the same ship are kept from firing during a dash.
	 */
	private static final String OTHER_WEAPON_ID = "Moci_Weapon2";

	@Override
	public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
		if (!init) {
			init = true;
			Global.getCombatEngine().addLayeredRenderingPlugin(new DashPlugin(weapon));
		}
	}

	/**
	 * Holds the per-dash state: recorded positions, enemies already recorded and the dash start
	 * point. It also keeps the collision class to restore, with a timer that forces that restore
	 * after 10 s.
	 */
	private static class DashPlugin extends BaseCombatLayeredRenderingPlugin {
		final ShipAPI ship;
		final WeaponAPI weapon;
		float alpha = 1f;
		CollisionClass originalCollision;
		/**
		 * True while the ship's collision class is set to NONE by this plugin; guards against
		 * saving NONE as the original.
		 */
		boolean collisionModified = false;

		
		float collisionModifyTime = 0f;
		private static final float MAX_COLLISION_TIME = 10f;

		/**
		 * World positions of enemies passed through during the current dash; each gets one
		 * explosion when firing stops.
		 */
		Set<Vector2f> mineLoc = new HashSet<>();
		/**
		 * Enemies already recorded this dash, so the same ship is not recorded twice.
		 */
		Set<ShipAPI> targets = new HashSet<>();
		/**
		 * Where the dash began, refreshed early in each charge; the arc visual starts here.
		 */
		Vector2f startPos;

		private DashPlugin(WeaponAPI weapon) {
			ship = weapon.getShip();
			this.weapon = weapon;
			originalCollision = ship.getCollisionClass();
			layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
			sprite = Global.getSettings().getSprite("fx", "Moci_engine_partical");
			startPos = new Vector2f(ship.getLocation());
		}

		
		private void restoreCollision() {
			if (collisionModified && originalCollision != null) {
				ship.setCollisionClass(originalCollision);
				collisionModified = false;
				collisionModifyTime = 0f;
			}
		}

		@Override
		public float getRenderRadius() {
			// An unbounded radius keeps the plugin from being culled by distance.
			return Float.MAX_VALUE;
		}

		@Override
		public void advance(float amount) {
			CombatEngineAPI engine = Global.getCombatEngine();
			if (engine == null || engine.isPaused()) {
				return;
			}

			// 检查舰船是否存活
			if (!ship.isAlive()) {
				// Collision is restored before expiring, so a ship that dies mid-dash is not left
				// with collision off.
				restoreCollision();
				isExpired = true;
				return;
			}

			// 碰撞类型修改时间上限保护
			if (collisionModified) {
				collisionModifyTime += amount;
				// After 10 s in NONE, collision is restored even if the weapon is still firing.
				if (collisionModifyTime > MAX_COLLISION_TIME) {
					// 超时强制恢复
					restoreCollision();
					Global.getLogger(getClass()).warn("武器 " + weapon.getId() + " 碰撞类型修改超时，强制恢复");
				}
			}

			if (weapon.isFiring() && weapon.getChargeLevel() < 0.1f) {
				// While the charge level is under 0.1 the start point follows the ship, so it
				// marks where the ship was as the charge took off.
				startPos.set(ship.getLocation());
			}

			float targetAlpha;


			if (weapon.isFiring() && weapon.getCooldownRemaining() == 0f) {
				

				for (WeaponAPI w : weapon.getShip().getAllWeapons()) {
					if (w.getId().equals(OTHER_WEAPON_ID)) {
						// Blocks the other weapon for this frame only, so it is re-applied every
						// frame of the dash.
						w.setForceNoFireOneFrame(true);
					}
				}


				ship.getMutableStats().getMaxSpeed().modifyFlat("Moci_Weapon1", 600);
				ship.getMutableStats().getAcceleration().modifyFlat("Moci_Weapon1", 3000);
				// Blocking reverse and decelerate while forcing accelerate makes the ship run
				// straight ahead at the boosted limits.
				ship.blockCommandForOneFrame(ShipCommand.ACCELERATE_BACKWARDS);
				ship.blockCommandForOneFrame(ShipCommand.DECELERATE);
				ship.giveCommand(ShipCommand.ACCELERATE, null, 0);

				// alpha下限为0.25，避免完全隐形
				targetAlpha = Math.max(0.25f, 1f - weapon.getChargeLevel());

				// 修改碰撞类型为NONE,使用标志确保只修改一次
				if (!collisionModified) {
					originalCollision = ship.getCollisionClass();
					ship.setCollisionClass(CollisionClass.NONE);
					collisionModified = true;
					collisionModifyTime = 0f;
				}

				ShipAPI nearest = AIUtils.getNearestEnemy(ship);
				// Only the single nearest enemy is tested each frame.
				if (nearest != null && !targets.contains(nearest)) {
					// 检查是否撞击敌舰（使用碰撞半径之和的平方避免开方运算）
					float rangeSQ = ship.getCollisionRadius() + nearest.getCollisionRadius();
					rangeSQ *= rangeSQ;
					// 如果距离小于碰撞半径之和,说明撞击了敌舰
					if (Misc.getDistanceSq(nearest.getLocation(), ship.getLocation()) < rangeSQ) {
						// Copies the location, so the explosion lands where the enemy was when it
						// was passed, not where it is later.
						mineLoc.add(new Vector2f(nearest.getLocation()));
						targets.add(nearest);
					}
				}
			} else {
				// 不射击时

				targetAlpha = 1f;

				// 恢复原始碰撞类型
				restoreCollision();

				// 释放之前命中敌舰位置的爆炸
				if (!mineLoc.isEmpty()) {

					// Same formula as the blade beams: base damage times burst duration times
					// energy multiplier plus beam bonus, but never below base damage.
					float dmg = Math.max(weapon.getDamage().getDamage(), weapon.getDamage().getDamage() *
							weapon.getSpec().getBurstDuration() * (
							weapon.getShip().getMutableStats().getEnergyWeaponDamageMult().computeMultMod() +
							weapon.getShip().getMutableStats().getBeamWeaponDamageMult().getPercentMod() / 100f));


					engine.spawnEmpArcVisual(startPos, ship, ship.getLocation(), ship,
							45f, new Color(100,100,255,255), new Color(255,255,255,255));

					for (Vector2f loc : mineLoc) {
						// Per DamagingExplosionSpec: radius 200, core radius 100, maximum damage
						// dmg, minimum half of it, using the MISSILE_FF collision class.
						DamagingExplosionSpec spec = new DamagingExplosionSpec(
								0.1f,
								200f,
								100f,
								dmg,
								dmg * 0.5f,
								CollisionClass.MISSILE_FF, 
								CollisionClass.MISSILE_FF,
								10f,
								15f, 
								1.5f,
								30,
								new Color(26, 125, 255, 255),
								new Color(138, 209, 255, 255)
						);

						engine.spawnDamagingExplosion(spec, ship, loc);
						Global.getSoundPlayer().playSound("Moci_Light_1", 1f, 1f, loc, new Vector2f());
					}

					// Clearing both sets ends the dash, so later passes past the same enemies can
					// be recorded again.
					mineLoc.clear();
					targets.clear();
				}

				// 恢复默认数值
				ship.getMutableStats().getMaxSpeed().unmodify("Moci_Weapon1");
				ship.getMutableStats().getAcceleration().unmodify("Moci_Weapon1");

				// 如果速度超过最大值,手动降低实际速度
				float defaultMaxSpeed = ship.getMaxSpeed();
				// After the boost is removed, a faster-moving ship is scaled down to the normal
				// max speed, keeping its heading.
				if (ship.getVelocity().length() > defaultMaxSpeed) {
					Vector2f velocity = ship.getVelocity();
					velocity.normalise();
					velocity.scale(defaultMaxSpeed);
					ship.getVelocity().set(velocity);
				}
			}

			// 平滑alpha变化
			if (targetAlpha < 1f) {
				// Fading down jumps straight to the target, while recovery below 1 rises by one
				// per second; a target of 1 snaps alpha back at once.
				if (alpha >= targetAlpha) {
					alpha = targetAlpha;
				} else {
					alpha = Math.min(1f, alpha + amount);
				}
			} else {
				alpha = 1f;
			}

			ship.setExtraAlphaMult2(alpha);
			// Engine glow fades along with the hull.
			ship.setApplyExtraAlphaToEngines(true);
		}

		private SpriteAPI sprite;

		@Override
		public void render(CombatEngineLayers layer, ViewportAPI viewport) {
			// 暂停时不渲染
			if (Global.getCombatEngine().isPaused()) {
				return;
			}

			if (!mineLoc.isEmpty()) {
				for (Vector2f loc : mineLoc) {
					// Draws the particle sprite at each recorded position above ships until the
					// positions are cleared on detonation.
					sprite.renderAtCenter(loc.x, loc.y);
				}
			}
		}

		// 清理标志
		private boolean isExpired = false;

		/**
		 * Once this returns true after the ship dies, the engine can drop this plugin.
		 */
		public boolean isExpired() {
			return isExpired;
		}
	}
}
