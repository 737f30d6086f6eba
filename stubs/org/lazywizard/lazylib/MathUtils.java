// Stand-in for LazyLib's MathUtils: distances, random numbers and angles.
package org.lazywizard.lazylib;

import java.util.Random;
import org.lwjgl.util.vector.Vector2f;

/**
 * getRandomPointInCone here also overwrites a non-null center with the point it returns, unlike
 * LazyLib, which leaves center unchanged.
 */
public class MathUtils {
    private static final Random RANDOM = new Random();

    public static float getDistance(Vector2f a, Vector2f b) { return (float) Math.hypot(b.x - a.x, b.y - a.y); }
    public static float getRandomNumberInRange(float min, float max) { return min + RANDOM.nextFloat() * (max - min); }
    public static float clampAngle(float angle) { angle %= 360f; return angle < 0f ? angle + 360f : angle; }
    public static float getShortestRotation(float from, float to) { float d = clampAngle(to - from); return d > 180f ? d - 360f : d; }
    public static Vector2f getPointOnCircumference(Vector2f center, float radius, float angle) {
        double rad = Math.toRadians(angle);
        Vector2f c = center == null ? new Vector2f() : center;
        return new Vector2f(c.x + (float) Math.cos(rad) * radius, c.y + (float) Math.sin(rad) * radius);
    }
    public static Vector2f getRandomPointInCone(Vector2f center, float radius, float minAngle, float maxAngle) {
        Vector2f p = getPointOnCircumference(center, radius * (float) Math.sqrt(RANDOM.nextFloat()), getRandomNumberInRange(minAngle, maxAngle));
        if (center != null) center.set(p);
        return p;
    }
}
