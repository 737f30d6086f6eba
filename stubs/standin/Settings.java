// Stand-in host: the game's settings, mod manager, factory and sound player; files are read from the mod folder.
package standin;

import com.fs.starfarer.api.FactoryAPI;
import com.fs.starfarer.api.ModManagerAPI;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.SoundPlayerAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lwjgl.util.vector.Vector2f;

public class Settings implements SettingsAPI, ModManagerAPI, FactoryAPI, SoundPlayerAPI {
    public final File folder;
    public final Set<String> enabledMods = new HashSet<>();
    public final List<String> textures = new ArrayList<>(), sounds = new ArrayList<>();
    public final List<Sprite> sprites = new ArrayList<>();

    public Settings(File folder) { this.folder = folder; }
    /**
     * The path is built from the two ids here, unlike the game, which looks the sprite's file name
     * up in the graphics section of its settings.
     */
    public String getSpriteName(String id, String id1) { return "graphics/" + id + "/" + id1 + ".png"; }
    public SpriteAPI getSprite(String id, String id1) { Sprite s = new Sprite(id + "/" + id1); sprites.add(s); return s; }
    public void loadTexture(String id) throws IOException { if (!new File(folder, id).isFile()) throw new IOException("Texture not found: " + id); textures.add(id); }
    public ModManagerAPI getModManager() { return this; }
    public boolean isModEnabled(String id) { return enabledMods.contains(id); }
    public PersonAPI createPerson() { return new Person(); }
    /**
     * Only the sound id is recorded; pitch, volume, location and velocity are ignored and nothing
     * is played, unlike the game, which plays the sound.
     */
    public void playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel) { sounds.add(id); }
    public String read(String path) throws IOException { return new String(Files.readAllBytes(new File(folder, path).toPath()), StandardCharsets.UTF_8); }
    public JSONObject loadJSON(String id) throws IOException, JSONException { return new JSONObject(read(id)); }

    // one JSON object per row, keyed by the header; "#" lines are comments, quoted fields may hold commas
    public JSONArray loadCSV(String id) throws IOException, JSONException {
        JSONArray rows = new JSONArray();
        List<String> header = null;
        for (String line : read(id).split("\r?\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            List<String> cells = new ArrayList<>();
            StringBuilder cell = new StringBuilder();
            boolean quoted = false;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                if (c == '"') { if (quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') { cell.append(c); i++; } else quoted = !quoted; }
                else if (c == ',' && !quoted) { cells.add(cell.toString()); cell.setLength(0); }
                else cell.append(c);
            }
            cells.add(cell.toString());
            if (header == null) { header = cells; continue; }
            JSONObject row = new JSONObject();
            for (int i = 0; i < header.size(); i++) row.put(header.get(i), i < cells.size() ? cells.get(i) : "");
            rows.put(row);
        }
        return rows;
    }
}
