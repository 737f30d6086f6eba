// Stand-in for the game API type com.fs.starfarer.api.combat.CombatEntityAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface CombatEntityAPI {
    Vector2f getLocation();
    float getCollisionRadius();
}
