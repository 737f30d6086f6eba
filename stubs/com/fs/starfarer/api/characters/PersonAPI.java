// Stand-in for the game API type com.fs.starfarer.api.characters.PersonAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.characters;

public interface PersonAPI {
    void setFaction(String id);
    void setPortraitSprite(String id);
    MutableCharacterStatsAPI getStats();
    void setPersonality(String id);
    void setRankId(String id);
    void setPostId(String id);
    boolean isDefault();
}
