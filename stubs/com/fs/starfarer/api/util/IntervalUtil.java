// Stand-in for the game API class IntervalUtil: a timer that elapses after a random duration between min and max, then starts again.
package com.fs.starfarer.api.util;

public class IntervalUtil {
    private final float min, max;
    private float interval, elapsed;
    private boolean elapsedThisFrame;

    public IntervalUtil(float min, float max) { this.min = min; this.max = max; interval = pick(); }
    private float pick() { return min + (max - min) * Misc.random.nextFloat(); }
    public void advance(float amount) {
        elapsed += amount;
        elapsedThisFrame = elapsed >= interval;
        if (elapsedThisFrame) { elapsed -= interval; interval = pick(); }
    }
    public boolean intervalElapsed() { return elapsedThisFrame; }
    public void setElapsed(float value) { elapsed = value; }
    public float getIntervalDuration() { return interval; }
}
