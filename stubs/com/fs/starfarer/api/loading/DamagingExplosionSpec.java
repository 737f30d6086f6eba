// Stand-in for the game API class DamagingExplosionSpec: what an explosion does; a ship's own death explosion has twice its collision radius.
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipAPI;
import java.awt.Color;

public class DamagingExplosionSpec {
    public float duration, radius, coreRadius, maxDamage, minDamage;
    public CollisionClass collisionClass, collisionClassByFighter;

    public DamagingExplosionSpec(float duration, float radius, float coreRadius, float maxDamage, float minDamage, CollisionClass collisionClass,
            CollisionClass collisionClassByFighter, float particleSizeMin, float particleSizeRange, float particleDuration, int particleCount, Color particleColor, Color explosionColor) {
        this.duration = duration; this.radius = radius; this.coreRadius = coreRadius; this.maxDamage = maxDamage; this.minDamage = minDamage;
        this.collisionClass = collisionClass; this.collisionClassByFighter = collisionClassByFighter;
    }
    public static float getShipExplosionRadius(ShipAPI ship) { return ship.getCollisionRadius() * 2f; }
}
