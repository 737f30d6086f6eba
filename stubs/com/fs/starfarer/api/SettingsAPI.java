// Stand-in for the game API type com.fs.starfarer.api.SettingsAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api;

import com.fs.starfarer.api.graphics.SpriteAPI;
import java.io.IOException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsAPI {
    String getSpriteName(String id, String id1);
    SpriteAPI getSprite(String id, String id1);
    void loadTexture(String id) throws IOException;
    ModManagerAPI getModManager();
    JSONObject loadJSON(String id) throws IOException, JSONException;
    JSONArray loadCSV(String id) throws IOException, JSONException;
}
