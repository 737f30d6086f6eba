// Stand-in for the game API type com.fs.starfarer.api.SoundPlayerAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api;

import org.lwjgl.util.vector.Vector2f;

public interface SoundPlayerAPI {
    void playSound(String id, float value, float value2, Vector2f loc, Vector2f loc4);
}
