// Stand-in for MagicLib's MagicRender: the on-screen check against the engine's viewport; battlespace sprites are only recorded.
package org.magiclib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

/**
 * battlespace here draws nothing and only appends a copy of loc to DRAWN, where MagicLib renders
 * the sprite.
 */
public class MagicRender {
    public static final List<Vector2f> DRAWN = new ArrayList<>();

    public static boolean screenCheck(float margin, Vector2f point) {
        ViewportAPI v = Global.getCombatEngine().getViewport();
        float mx = v.getVisibleWidth() * margin, my = v.getVisibleHeight() * margin;
        return point.x >= v.getLLX() - mx && point.x <= v.getLLX() + v.getVisibleWidth() + mx
                && point.y >= v.getLLY() - my && point.y <= v.getLLY() + v.getVisibleHeight() + my;
    }

    public static void battlespace(SpriteAPI sprite, Vector2f loc, Vector2f vel, Vector2f size, Vector2f growth, float angle, float spin, Color color, boolean additive, float fadeIn, float full, float fadeOut) {
        DRAWN.add(new Vector2f(loc));
    }
}
