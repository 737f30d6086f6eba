// Stand-in host: a faction with its relationships to the other factions and to the player.
package standin;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.RelationshipAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class Faction implements FactionAPI, RelationshipAPI {
    public final String id, displayName;
    public final Color color;
    public final Map<String, RepLevel> relationships = new HashMap<>();
    public float relToPlayer;

    public Faction(String id, String displayName, Color color) { this.id = id; this.displayName = displayName; this.color = color; }
    public boolean isNeutralFaction() { return "neutral".equals(id); }
    public String getId() { return id; }
    public void setRelationship(String id, RepLevel level) { relationships.put(id, level); }
    /**
     * Here the faction is its own player relationship, while the game returns a separate
     * relationship object.
     */
    public RelationshipAPI getRelToPlayer() { return this; }
    public void setRel(float value) { relToPlayer = value; }
}
