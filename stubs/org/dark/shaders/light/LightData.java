// Stand-in for GraphicsLib's LightData: reads the light data CSV it is given through the game's settings and keeps its rows.
package org.dark.shaders.light;

import com.fs.starfarer.api.Global;
import org.json.JSONArray;

public class LightData {
    public static final JSONArray ROWS = new JSONArray();

    public static void readLightDataCSV(String path) {
        try {
            JSONArray rows = Global.getSettings().loadCSV(path);
            for (int i = 0; i < rows.length(); i++) ROWS.put(rows.get(i));
        } catch (Exception e) {
            Global.getLogger(LightData.class).error("Failed to read " + path, e);
        }
    }
}
