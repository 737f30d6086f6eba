// Stand-in host: the game's combat data loading (hull_mods.csv, weapon_data.csv + *.wpn, settings.json plugins) and a variant registry.
package standin;

import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class CombatData {
    public static final Map<String, BaseHullMod> hullmods = new LinkedHashMap<>();
    public static final Map<String, String> names = new LinkedHashMap<>(), descs = new LinkedHashMap<>(), plugins = new LinkedHashMap<>();
    public static final Map<String, WeaponSpec> weapons = new LinkedHashMap<>();
    public static final Map<String, Variant> variants = new LinkedHashMap<>();

    public static void load(Settings files) throws Exception {
        for (Map<String, String> row : csv(files, "data/hullmods/hull_mods.csv")) {
            String id = row.get("id");
            BaseHullMod hullmod = (BaseHullMod) create(row.get("script"));
            hullmod.init((HullModSpecAPI) () -> id);
            hullmods.put(id, hullmod); names.put(id, row.get("name")); descs.put(id, row.get("desc"));
        }
        for (Map<String, String> row : csv(files, "data/weapons/weapon_data.csv")) {
            WeaponSpec w = new WeaponSpec(row.get("id"));
            w.name = row.get("name"); w.range = num(row.get("range")); w.damagePerSecond = num(row.get("damage/second")); w.damagePerShot = num(row.get("damage/shot"));
            w.type = DamageType.valueOf(row.get("type")); w.chargeup = num(row.get("chargeup")); w.chargedown = num(row.get("chargedown")); w.cooldown = num(row.get("burst delay"));
            for (String hint : row.getOrDefault("hints", "").split(",")) if (!hint.trim().isEmpty()) w.hints.add(hint.trim());
            weapons.put(w.id, w);
        }
        File[] wpns = new File(files.folder, "data/weapons").listFiles((dir, name) -> name.endsWith(".wpn"));
        for (File f : wpns == null ? new File[0] : wpns) {
            JSONObject json = files.loadJSON("data/weapons/" + f.getName());
            WeaponSpec w = weapons.get(json.getString("id"));
            if (w == null) continue;
            w.beam = "beam".equals(json.optString("specClass"));
            w.burstDuration = (float) json.optDouble("burstDuration", 0);
            w.beamEffect = json.optString("beamEffect", null); w.everyFrameEffect = json.optString("everyFrameEffect", null);
        }
        // Only the mod's own settings.json is read here, while the game merges it with its core
        // settings and those of other mods.
        JSONObject settings = files.loadJSON("data/config/settings.json").optJSONObject("plugins");
        if (settings != null) for (String name : settings.keySet()) plugins.put(name, settings.getString(name));
    }

    public static List<BaseEveryFrameCombatPlugin> newCombatPlugins() {
        List<BaseEveryFrameCombatPlugin> list = new ArrayList<>();
        for (String type : plugins.values()) list.add((BaseEveryFrameCombatPlugin) create(type));
        return list;
    }
    // the hullmod's description with each %s filled by getDescriptionParam(0, 1, ...)
    public static String describe(String id, HullSize size) {
        List<String> params = new ArrayList<>();
        String desc = descs.get(id);
        for (int i = desc.indexOf("%s"); i >= 0; i = desc.indexOf("%s", i + 2)) params.add(hullmods.get(id).getDescriptionParam(params.size(), size));
        return Tooltip.fill(desc, params.toArray(new String[0]));
    }
    public static Object create(String type) {
        if (type == null || type.isEmpty()) return null;
        try { return Class.forName(type).getDeclaredConstructor().newInstance(); } catch (Exception e) { throw new RuntimeException("cannot create " + type, e); }
    }
    static float num(String s) { return s == null || s.trim().isEmpty() ? 0f : Float.parseFloat(s.trim()); }
    static List<Map<String, String>> csv(Settings files, String path) throws Exception {
        List<Map<String, String>> rows = new ArrayList<>();
        JSONArray array = files.loadCSV(path);
        for (int i = 0; i < array.length(); i++) {
            Map<String, String> row = new LinkedHashMap<>();
            for (String key : array.getJSONObject(i).keySet()) row.put(key.trim(), array.getJSONObject(i).getString(key));
            if (!row.getOrDefault("id", "").isEmpty()) rows.add(row);
        }
        return rows;
    }
}
