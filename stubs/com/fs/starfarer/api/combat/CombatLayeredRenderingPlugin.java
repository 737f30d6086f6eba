// Stand-in for the game API type com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

public interface CombatLayeredRenderingPlugin {
    void advance(float value);
    void render(CombatEngineLayers combatEngineLayers, ViewportAPI viewport);
    float getRenderRadius();
    boolean isExpired();
}
