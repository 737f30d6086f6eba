/*
 * Renders one engine's glow, flame and smoke as a layered combat plugin. advance moves a level
 * between 0 and 1 toward a goal set by the ship's state, and render scales the flame's length and
 * every sprite's alpha by that level, so advance drives the visual and render only reads it. The
 * setters tune color and size after construction, and the plugin expires once the ship is no
 * longer alive.
 */
package data.scripts.weapons.render;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.EngineSlotAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Draws one engine's glow, flame and smoke; the flame level follows the ship's throttle.
 */
public class Moci_Kratogen_EngineSimulator extends BaseCombatLayeredRenderingPlugin {

    // 未加速时的怠速火焰强度
    public static final float IDLE_LEVEL = 0.4f;
    // 火焰强度每秒的变化量
    public static final float LEVEL_CHANGE_RATE = 3f;

    private final ShipAPI ship;
    private final ShipEngineControllerAPI.ShipEngineAPI engine;
    private final Color color;
    private final SpriteAPI glowSprite;
    private final SpriteAPI flameSprite;
    private final SpriteAPI smokeSprite;

    private Color colorOverride = null;
    private float lengthMult = 1f;
    private float widthMult = 1f;
    private float glowSizeMult = 1f;
    /**
     * Starts at 0, so a new simulator fades in instead of appearing at full strength.
     */
    private float level = 0f;

    // color为null时使用引擎自身颜色
    public Moci_Kratogen_EngineSimulator(ShipAPI ship, ShipEngineControllerAPI.ShipEngineAPI engine, Color color,
                                         SpriteAPI glowSprite, SpriteAPI flameSprite, SpriteAPI smokeSprite) {
        this.ship = ship;
        this.engine = engine;
        this.color = color;
        this.glowSprite = glowSprite;
        this.flameSprite = flameSprite;
        this.smokeSprite = smokeSprite;
    }

    public void setColorOverride(Color colorOverride) { this.colorOverride = colorOverride; }
    public void setLengthMult(float lengthMult) { this.lengthMult = lengthMult; }
    public void setWidthMult(float widthMult) { this.widthMult = widthMult; }
    public void setGlowSizeMult(float glowSizeMult) { this.glowSizeMult = glowSizeMult; }

    @Override
    public void advance(float amount) {
        float goal;
        // Goal is 0 for a dead ship or disabled engine, 1 while accelerating, otherwise the idle
        // 0.4.
        if (!ship.isAlive() || engine.isDisabled()) goal = 0f;
        else if (ship.getEngineController().isAccelerating()) goal = 1f;
        else goal = IDLE_LEVEL;
        // Moves at most 3 per second and clamps at the goal: at 60 frames per second the step is
        // 0.05, so 0 to 1 takes 20 frames and 1 down to idle takes 12.
        float step = LEVEL_CHANGE_RATE * amount;
        if (level < goal) level = Math.min(goal, level + step);
        else level = Math.max(goal, level - step);
    }

    @Override
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {
        // Nothing is drawn at level 0.
        if (level <= 0f) return;
        // Color precedence is override, then constructor color, then the engine's own; with none
        // of them nothing is drawn.
        Color base = colorOverride != null ? colorOverride : (color != null ? color : engine.getEngineColor());
        if (base == null) return;
        // Alpha is scaled by level and clamped to 0–255: base alpha 255 at the idle 0.4 gives 102.
        Color c = new Color(base.getRed(), base.getGreen(), base.getBlue(),
                Math.max(0, Math.min(255, Math.round(base.getAlpha() * level))));
        EngineSlotAPI slot = engine.getEngineSlot();
        Vector2f loc = engine.getLocation();

        // 光晕：引擎位置
        float glowSize = slot.getWidth() * glowSizeMult;
        glowSprite.setSize(glowSize, glowSize);
        glowSprite.setColor(c);
        glowSprite.renderAtCenter(loc.x, loc.y);

        // 火焰：沿喷口方向向后拉伸，中心在喷口后半个长度处
        float length = slot.getLength() * lengthMult * level;
        float width = slot.getWidth() * widthMult;
        float angle = ship.getFacing() + slot.getAngle();
        Vector2f center = MathUtils.getPointOnCircumference(loc, length / 2f, angle);
        flameSprite.setSize(width, length);
        // The sprite's height carries the flame length, so rotating it by angle − 90 lines that
        // axis up with the exhaust direction.
        flameSprite.setAngle(angle - 90f);
        flameSprite.setColor(c);
        flameSprite.renderAtCenter(center.x, center.y);

        // 烟雾：喷口处
        smokeSprite.setSize(width, width);
        smokeSprite.setColor(c);
        smokeSprite.renderAtCenter(loc.x, loc.y);
    }

    @Override
    public float getRenderRadius() {
        EngineSlotAPI slot = engine.getEngineSlot();
        // Covers the collision radius plus a full-level flame and the widest sprite, so the engine
        // stays drawn while any part of it can be on screen.
        return ship.getCollisionRadius() + slot.getLength() * lengthMult + slot.getWidth() * Math.max(widthMult, glowSizeMult);
    }

    @Override
    public boolean isExpired() {
        return !ship.isAlive();
    }
}
