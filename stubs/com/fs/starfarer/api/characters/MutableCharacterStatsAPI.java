// Stand-in for the game API type com.fs.starfarer.api.characters.MutableCharacterStatsAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.characters;

public interface MutableCharacterStatsAPI {
    void setLevel(int number);
    void setSkillLevel(String id, float value);
    float getSkillLevel(String id);
}
