// Stand-in for the game API type com.fs.starfarer.api.campaign.rules.MemoryAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign.rules;

public interface MemoryAPI {
    boolean contains(String id);
    Object get(String id);
    void set(String id, Object param);
    boolean getBoolean(String id);
}
