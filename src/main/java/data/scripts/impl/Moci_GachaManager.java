package data.scripts.impl;

import com.fs.starfarer.api.Global;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the gacha pools: one per pearl tier, each mapping variant ids to weights.
 */
public class Moci_GachaManager {

    // 抽卡数据文件路径
    public static final String GACHA_DATA_PATH = "data/config/Moci_gacha.json";

    private static Moci_GachaManager instance;

    // 各档珍珠对应的卡池
    JSONObject pools = new JSONObject();

    public static Moci_GachaManager getInstance() {
        if (instance == null) instance = new Moci_GachaManager();
        return instance;
    }

    // A missing file throws IOException and a malformed one JSONException; what an earlier load
    // kept is replaced only after the file has been read in full.
    public static void loadGachaData(Moci_GachaManager manager) throws JSONException, IOException {
        manager.pools = Global.getSettings().loadJSON(GACHA_DATA_PATH);
    }
}
