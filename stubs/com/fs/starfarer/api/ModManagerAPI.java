// Stand-in for the game API type com.fs.starfarer.api.ModManagerAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api;

public interface ModManagerAPI {
    boolean isModEnabled(String id);
}
