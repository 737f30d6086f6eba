// Stand-in for the game API type com.fs.starfarer.api.combat.listeners.DamageTakenModifier: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat.listeners;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import org.lwjgl.util.vector.Vector2f;

public interface DamageTakenModifier {
    String modifyDamageTaken(Object param, CombatEntityAPI combatEntity, DamageAPI damage, Vector2f loc, boolean flag);
}
