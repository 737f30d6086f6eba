// Stand-in for the game API type com.fs.starfarer.api.ui.TooltipMakerAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.ui;

import java.awt.Color;

public interface TooltipMakerAPI {
    void addSectionHeading(String id, Alignment alignment, float value);
    void addPara(String id, float value, Color color, String... id3);
    void addPara(String id, float value, Color[] color, String... id3);
    void beginTable(Color color, Color color1, Color color2, float value, Object... param);
    void addRow(Object... param);
    void addTable(String id, int number, float value);
}
