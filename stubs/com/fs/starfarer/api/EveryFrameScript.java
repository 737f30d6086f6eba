// Stand-in for the game API type com.fs.starfarer.api.EveryFrameScript: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api;

public interface EveryFrameScript {
    boolean isDone();
    boolean runWhilePaused();
    void advance(float value);
}
