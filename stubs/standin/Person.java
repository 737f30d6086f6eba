// Stand-in host: a person (officer or captain) with its character stats.
package standin;

import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import java.util.HashMap;
import java.util.Map;

public class Person implements PersonAPI, MutableCharacterStatsAPI {
    public String faction, portrait, personality = "steady", rankId, postId = "officer";
    public int level = 1;
    public final Map<String, Float> skills = new HashMap<>();
    public boolean isDefault;

    public static Person nobody() { Person p = new Person(); p.isDefault = true; return p; }
    public void setFaction(String id) { faction = id; }
    public void setPortraitSprite(String id) { portrait = id; }
    /**
     * The person serves as its own stats here, while the game gives a separate stats object.
     */
    public MutableCharacterStatsAPI getStats() { return this; }
    public void setPersonality(String id) { personality = id; }
    public void setRankId(String id) { rankId = id; }
    public void setPostId(String id) { postId = id; }
    public boolean isDefault() { return isDefault; }
    public void setLevel(int number) { level = number; }
    public void setSkillLevel(String id, float value) { skills.put(id, value); }
    public float getSkillLevel(String id) { return skills.getOrDefault(id, 0f); }
}
