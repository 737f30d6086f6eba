// Stand-in for LazyLib's VectorUtils: the angle from one point to another.
package org.lazywizard.lazylib;

import org.lwjgl.util.vector.Vector2f;

public class VectorUtils {
    public static float getAngle(Vector2f from, Vector2f to) { return MathUtils.clampAngle((float) Math.toDegrees(Math.atan2(to.y - from.y, to.x - from.x))); }
}
