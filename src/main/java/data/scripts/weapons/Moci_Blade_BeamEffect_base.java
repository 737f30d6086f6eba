/*
 * Makes a beam weapon act as a blade. The beam's own damage is zeroed each frame, and every
 * touched target takes one applied hit scaled by
 * Moci_BladeEffectPlugin.calculateDistanceDamageMultiplier. advance first runs
 * handleWeaponAnimation and then the damage and effect steps. The animation chooses left or right
 * arm from which side of the ship's facing the weapon points when charging begins. It snaps the
 * arm to the edge of the weapon arc, holds it for the charge-up time and then sweeps it across.
 * Wave sprite and particles are throttled to one burst per 0.15 s.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.BeamWeaponSpecAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.util.MagicRender;

public class Moci_Blade_BeamEffect_base implements BeamEffectPlugin {
	private WeaponAPI weapon;
	/**
	 * Every entity that has been the beam's damage target during this plugin instance; entries are
	 * never removed.
	 */
	private List<CombatEntityAPI> targets = new ArrayList<>();
	/**
	 * Already-damaged targets; one found here is skipped, so each target is hit at most once per
	 * plugin instance.
	 */
	private List<CombatEntityAPI> hitTargets = new ArrayList<>();
	private IntervalUtil effectInterval = new IntervalUtil(0.15f, 0.15f);

	// 挥舞相关变量
	private float swingLevel = 0f;
	private boolean swinging = false;
	/**
	 * Set when a swing ends; while set, the step that moves the arm to its start and begins
	 * charging is skipped.
	 */
	private boolean cooldown = false;
	private float originalArmPos = 0f;
	private boolean charging = false;
	private float chargeTimer = 0f;
	private boolean isLeftArm = false;
	/**
	 * Keeps the arm side fixed for the whole charge; cleared whenever the charge level falls to
	 * zero.
	 */
	private boolean hasDeterminedArm = false;

	@Override
	public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
		if (engine.isPaused()) {
			return;
		}

		weapon = beam.getWeapon();

		// 处理武器挥舞动画
		handleWeaponAnimation(amount);

		// With the beam's own damage zeroed, the single applyDamage call below is the weapon's
		// only damage.
		beam.getDamage().setDamage(0f);

		CombatEntityAPI target = beam.getDamageTarget();
		if (target != null && !targets.contains(target)) {
			targets.add(target);
		}


		// Hits land only while firing and at 70% brightness or more.
		if (weapon.isFiring() && beam.getBrightness() >= .7f) {
			for (CombatEntityAPI enemy : targets) {
				if (enemy == beam.getDamageTarget()) {
					if (!hitTargets.contains(beam.getDamageTarget())) {
					// Example: base 100, burst duration 2, energy multiplier 1, beam bonus 0%
					// gives 200; the max keeps at least base damage.
					float dmg = Math.max(weapon.getDamage().getDamage(), weapon.getDamage().getDamage() * weapon.getSpec().getBurstDuration() * (weapon.getShip().getMutableStats().getEnergyWeaponDamageMult().computeMultMod()+weapon.getShip().getMutableStats().getBeamWeaponDamageMult().getPercentMod()/100f));

							// Beam length this frame; it is shorter when the beam stops on a near
							// target.
							float distance = Vector2f.sub(beam.getTo(), beam.getFrom(), new Vector2f()).length();

							float baseRange = weapon.getRange();

							float damageMultiplier = Moci_BladeEffectPlugin.calculateDistanceDamageMultiplier(distance, baseRange);
							float finalDamage = dmg * damageMultiplier;

							if (finalDamage > 0f) {
								// The EMP amount equals the damage, and shields are not bypassed.
								engine.applyDamage(enemy, beam.getTo(), finalDamage, weapon.getDamageType(), finalDamage, false, false, weapon.getShip());
							}

							// Added even if the multiplier made the damage zero, so that touch
							// still counts as the target's hit.
							hitTargets.add(enemy);
						}
					}
				}
			}


		effectInterval.advance(amount);
		if (target != null && beam.getBrightness() > 0.9f &&effectInterval.intervalElapsed()) {

			Vector2f point = beam.getTo();
			Vector2f dir = Vector2f.sub(beam.getTo(), beam.getFrom(), new Vector2f());
			if (dir.lengthSquared() > 0) {
				dir.normalise();
			}
			dir.scale(50f);
			// The point 50 units back from the beam end is only used for the on-screen check; the
			// sprite and particles appear at the end itself.
			point = Vector2f.sub(beam.getTo(), dir, new Vector2f());

			if(MagicRender.screenCheck(0.2f, point))
				if(weapon.isFiring())
					if((weapon.getChargeLevel()>0&&weapon.getChargeLevel()<1)||weapon.getChargeLevel()==1) {
				float waveAngle = 0;
				if (target != null) {
					waveAngle = VectorUtils.getAngle(beam.getTo(), target.getLocation());
				}
						Color waveColor = new Color(179, 178, 178, 155);

						SpriteAPI waveSprite = Global.getSettings().getSprite("fx", "Moci_bullet_aura");
						if (waveSprite != null) {
							// Via MagicRender.battlespace: starts at 128 by 4, grows by 512 by 16
							// per second, turned 90 degrees from waveAngle, spins at 15, additive,
							// fading out over 0.5 s.
							MagicRender.battlespace(
									waveSprite,
									beam.getTo(),
									new Vector2f(),
									new Vector2f(128f, 4f),
									new Vector2f(512f, 16f),
									waveAngle + 90f, 
									15f, 
									waveColor,
									true, 
									0f,                           
									0f, 
									0.5f
							);
						}

						Vector2f hitPoint = beam.getTo(); 

						Vector2f vel = new Vector2f();
						for (int i = 0; i < 6; i++) {
							vel.set(0f,0f);
							// Random speed up to 200 within 30 degrees either side of waveAngle,
							// plus the ship's velocity so particles keep pace with it.
							MathUtils.getRandomPointInCone(vel, 200f, waveAngle - 30f, waveAngle + 30f);
							Vector2f.add(vel, weapon.getShip().getVelocity(), vel);
							// 在光束命中点创建粒子
							engine.addHitParticle(
									hitPoint,
									vel,
									MathUtils.getRandomNumberInRange(3, 6),
									1f,
									MathUtils.getRandomNumberInRange(0.1f, 0.3f),
									new Color(179,157,192, 255)
							);
						}
					}
		}
	}

	// 处理武器挥舞动画
	private void handleWeaponAnimation(float amount) {
		// 记录原始手臂位置（第一次运行时）
		if (originalArmPos == 0f) {
			// Zero marks the value as not yet read.
			originalArmPos = weapon.getSprite().getCenterY();
		}

		// 获取舰船朝向
		float shipFacing = weapon.getShip().getFacing();

		float currentAngle = weapon.getCurrAngle();

		// 充能开始时，根据当前角度相对舰船朝向的偏移判断是左手还是右手
		if (weapon.getChargeLevel() > 0f && !hasDeterminedArm) {
			float angleOffset = currentAngle - shipFacing;
			while (angleOffset > 180f) {
				angleOffset -= 360f;
			}
			while (angleOffset < -180f) {
				angleOffset += 360f;
			}
			// Example: current angle 350 and facing 10 give an offset of 340, wrapped to -20,
			// which is negative, so this is the left arm.
			isLeftArm = angleOffset < 0f;
			hasDeterminedArm = true;
		}

		// 停止充能后，下次充能时重新判断
		if (weapon.getChargeLevel() <= 0f) {
			hasDeterminedArm = false;
		}

		// 获取武器的角度范围（arc）
		float arc = weapon.getArc();

		// 舰船朝向就是中线，需要计算左右边界
		float startAngle, targetRotation;

		if (isLeftArm) {
			// 左手：从左边界开始，向右挥舞
			startAngle = shipFacing - arc / 2f;
			// Example: facing 90 and arc 60 start the left arm at 60 and sweep it to 120.
			targetRotation = arc; // 正角度，向右挥舞
		} else {
			// 右手：从右边界开始，向左挥舞
			startAngle = shipFacing + arc / 2f;
			targetRotation = -arc; // 负角度，向左挥舞
		}

		// 获取当前武器角度相对于起始位置的偏移
		float currentRotation = MathUtils.getShortestRotation(startAngle, currentAngle);

		// 当武器充能时，如果还没开始挥舞且未处于冷却状态，就让手臂先移动到起始位置
		if (!swinging && !cooldown) {
			// 如果充能且手臂没有在起始位置，就移动到起始位置
			if (weapon.getChargeLevel() > 0f && !charging) {
				// 判断是否已经在起始位置
				if (Math.abs(currentRotation) < 1f) {
					// 已经在起始位置，开始充能计时
					charging = true;
					chargeTimer = 0f;
					swingLevel = 0f;
				} else {
					// 不在起始位置，直接设置到起始位置
					weapon.setCurrAngle(startAngle);
				}
			}
		}

		// 充能完成后开始挥舞
		if (charging) {
			// 充能过程中保持在起始位置
			weapon.setCurrAngle(startAngle);

			// Charging lasts until chargeTimer reaches getChargeDuration; it is cut early if the
			// charge level drops to zero.
			chargeTimer += amount;

			// 当充能完成时，开始挥舞
			if (chargeTimer >= getChargeDuration()) {
				charging = false;
				swinging = true;
				swingLevel = 0f; // 从起点开始挥舞
			}
		}

		// 处理挥舞过程
		if (swinging) {
			swingLevel += amount * 4.1667f; // 挥舞速度（1/0.24秒）

			// 使用正切函数实现挥舞效果，从0到1映射到0到π/4
			float t = Math.min(swingLevel, 1f);
			float tanNorm = (float) Math.tan(Math.PI / 4 * t);

			// 将正切函数值归一化到0-1范围
			tanNorm = tanNorm / (float) Math.tan(Math.PI / 4);

			float newRotation = targetRotation * tanNorm;
			weapon.setCurrAngle(startAngle + newRotation);

			// 挥舞完成
			if (t >= 1f) {
				swinging = false;
				swingLevel = 0f;
				cooldown = true;
			}
		}

		// 如果武器停火，重置挥舞状态
		if (swinging && weapon.getChargeLevel() <= 0f) {
			// Losing charge mid-swing ends the swing where it stands and enters cooldown.
			swinging = false;
			swingLevel = 0f;
			cooldown = true;
		}

		// 如果不在挥舞过程也不在充能过程，重置状态变量
		if (!swinging && !charging) {
			swingLevel = 0f;
		}

		// 武器停止充能时，允许重新开始移动到起始位置
		if (weapon.getChargeLevel() <= 0f) {
			charging = false;
			// Clearing the timer makes a broken charge restart from zero next time.
			chargeTimer = 0f;
		}
	}

	// 获取光束充能时间
	private float getChargeDuration() {
		// The beam spec's charge-up time sets how long the arm holds before swinging.
		if (weapon != null && weapon.getSpec() != null && weapon.getSpec() instanceof BeamWeaponSpecAPI) {
			return ((BeamWeaponSpecAPI) weapon.getSpec()).getBeamChargeupTime();
		}
		return 0.33f; // 默认充能时间
	}
}
