// Stand-in host: the game's mod loader – reads mod_info.json and the mod's data files, creates the mod plugin by reflection, starts and loads games.
package standin;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class Mod {
    public static File folder;
    public static BaseModPlugin plugin;
    public static Settings settings;
    public static final List<JSONObject> factionSpecs = new ArrayList<>();

    // application load: what the game does once when it starts with the mod enabled
    public static void load(File modFolder) throws Exception {
        if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) { BasicConfigurator.configure(); Logger.getRootLogger().setLevel(Level.INFO); }
        folder = modFolder;
        settings = new Settings(modFolder);
        Global.setSettings(settings); Global.setFactory(settings); Global.setSoundPlayer(settings);
        plugin = (BaseModPlugin) CombatData.create(settings.loadJSON("mod_info.json").getString("modPlugin"));
        CombatData.load(settings);
        factionSpecs.clear();
        JSONArray rows = settings.loadCSV("data/world/factions/factions.csv");
        for (int i = 0; i < rows.length(); i++) factionSpecs.add(settings.loadJSON(rows.getJSONObject(i).getString("faction")));
        plugin.onApplicationLoad();
    }

    // a new game: a sector with the game's own factions and the mod's
    public static Sector newGame() {
        List<Faction> factions = new ArrayList<>();
        for (String id : new String[]{"player", "neutral", "pirates", "hegemony"}) factions.add(new Faction(id, id, Color.WHITE));
        for (JSONObject f : factionSpecs) {
            JSONArray c = f.getJSONArray("color");
            factions.add(new Faction(f.getString("id"), f.getString("displayName"), new Color(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3))));
        }
        Sector sector = new Sector(factions);
        Global.setSector(sector);
        plugin.onNewGame();
        plugin.onGameLoad(true);
        return sector;
    }

    // loading a save: the same sector, onGameLoad(false)
    public static void loadGame(Sector sector) { Global.setSector(sector); plugin.onGameLoad(false); }
}
