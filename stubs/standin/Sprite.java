// Stand-in host: a sprite; drawing only records where it was drawn, with its size, angle and colour.
package standin;

import com.fs.starfarer.api.graphics.SpriteAPI;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Sprite implements SpriteAPI {
    public final String name;
    public float width = 32f, height = 32f, angle;
    public Color color = Color.WHITE;
    public final List<String> drawn = new ArrayList<>();

    public Sprite(String name) { this.name = name; }
    public void setSize(float value, float value1) { width = value; height = value1; }
    public float getCenterY() { return height / 2f; }
    public void setColor(Color value) { color = value; }
    public void setAngle(float value) { angle = value; }
    /**
     * Draws nothing, unlike the game: it only appends a line with the rounded position, size,
     * angle and alpha.
     */
    public void renderAtCenter(float x, float y) { drawn.add(String.format("%s at (%.0f, %.0f) %.0fx%.0f angle %.0f alpha %d", name, x, y, width, height, angle, color.getAlpha())); }
}
