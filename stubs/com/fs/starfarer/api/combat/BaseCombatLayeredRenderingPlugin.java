// Stand-in for the game API class BaseCombatLayeredRenderingPlugin: a rendering plugin drawn on one layer.
package com.fs.starfarer.api.combat;

public class BaseCombatLayeredRenderingPlugin implements CombatLayeredRenderingPlugin {
    protected CombatEngineLayers layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;

    public BaseCombatLayeredRenderingPlugin() {}
    public void advance(float amount) {}
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {}
    public float getRenderRadius() { return 100f; }
    public boolean isExpired() { return false; }
}
