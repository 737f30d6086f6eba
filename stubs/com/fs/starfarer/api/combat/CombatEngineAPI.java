// Stand-in for the game API type com.fs.starfarer.api.combat.CombatEngineAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import java.awt.Color;
import java.util.List;
import java.util.Map;
import org.lwjgl.util.vector.Vector2f;

public interface CombatEngineAPI {
    Map<String,Object> getCustomData();
    ShipAPI getPlayerShip();
    CollisionGridAPI getShipGrid();
    void maintainStatusForPlayerShip(Object param, String id, String id2, String id3, boolean flag);
    void addLayeredRenderingPlugin(CombatLayeredRenderingPlugin combatLayeredRenderingPlugin);
    boolean isPaused();
    boolean isSimulation();
    void applyDamage(CombatEntityAPI combatEntity, Vector2f loc, float value, DamageType damageType, float value4, boolean flag, boolean flag6, Object param);
    void addHitParticle(Vector2f loc, Vector2f loc1, float value, float value3, float value4, Color color);
    void spawnEmpArcVisual(Vector2f loc, CombatEntityAPI combatEntity, Vector2f loc2, CombatEntityAPI combatEntity3, float value, Color color, Color color6);
    void spawnDamagingExplosion(DamagingExplosionSpec damagingExplosionSpec, ShipAPI ship, Vector2f loc);
    List<ShipAPI> getShips();
    CombatFleetManagerAPI getFleetManager(int number);
    ViewportAPI getViewport();
}
