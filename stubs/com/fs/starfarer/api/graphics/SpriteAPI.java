// Stand-in for the game API type com.fs.starfarer.api.graphics.SpriteAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.graphics;

import java.awt.Color;

public interface SpriteAPI {
    void setSize(float value, float value1);
    float getCenterY();
    void renderAtCenter(float value, float value1);
    void setColor(Color color);
    void setAngle(float value);
}
