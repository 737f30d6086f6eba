package data.scripts.weapons;

/**
 * Shared distance falloff for the blade and axe beams.
 */
public class Moci_BladeEffectPlugin {

    // 射程的这一比例以内保持满伤害
    public static final float FULL_DAMAGE_RANGE_FRACTION = 0.5f;

    /**
     * 1 up to half the range, then linear down to 0 at the range, and below 0 past it.
     */
    public static float calculateDistanceDamageMultiplier(float distance, float baseRange) {
        if (baseRange <= 0f) return 1f;
        float fullRange = baseRange * FULL_DAMAGE_RANGE_FRACTION;
        if (distance <= fullRange) return 1f;
        return 1f - (distance - fullRange) / (baseRange - fullRange);
    }
}
