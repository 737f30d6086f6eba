// Stand-in host: a tooltip that keeps its lines as text, each %s filled by the highlights in order.
package standin;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Tooltip implements TooltipMakerAPI {
    public final List<String> lines = new ArrayList<>();

    // a hullmod's tooltip as the game builds it: the description (unless the hullmod hides it), then its own section
    public static Tooltip forHullmod(String id, ShipAPI.HullSize size, ShipAPI ship) {
        Tooltip t = new Tooltip();
        BaseHullMod h = CombatData.hullmods.get(id);
        if (h.shouldAddDescriptionToTooltip(size, ship, ship == null)) t.lines.add(CombatData.describe(id, size));
        h.addPostDescriptionSection(t, size, ship, 400f, ship == null);
        return t;
    }
    public static String fill(String format, String... values) {
        StringBuilder b = new StringBuilder();
        int from = 0, n = 0;
        for (int i = format.indexOf("%s"); i >= 0; i = format.indexOf("%s", from)) { b.append(format, from, i).append(n < values.length ? values[n++] : "%s"); from = i + 2; }
        return b.append(format.substring(from)).toString();
    }
    public String text() { return String.join("\n", lines); }
    public void addSectionHeading(String text, Alignment alignment, float pad) { lines.add("== " + text + " =="); }
    public void addPara(String format, float pad, Color color, String... highlights) { lines.add(fill(format, highlights)); }
    public void addPara(String format, float pad, Color[] colors, String... highlights) { lines.add(fill(format, highlights)); }
    public void beginTable(Color base, Color dark, Color bright, float height, Object... columns) { row(columns); }
    public void addRow(Object... cells) { row(cells); }
    /**
     * Adds nothing; beginTable and addRow already wrote each row as a text line with only its
     * String cells, so emptyText and maxRows have no effect, unlike the game, which places the
     * table here.
     */
    public void addTable(String emptyText, int maxRows, float pad) {}
    private void row(Object[] cells) {
        List<String> text = new ArrayList<>();
        for (Object c : cells) if (c instanceof String) text.add((String) c);
        lines.add(String.join(" | ", text));
    }
}
