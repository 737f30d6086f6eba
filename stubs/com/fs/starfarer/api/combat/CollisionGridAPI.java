// Stand-in for the game API type com.fs.starfarer.api.combat.CollisionGridAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.combat;

import java.util.Iterator;
import org.lwjgl.util.vector.Vector2f;

public interface CollisionGridAPI {
    Iterator<Object> getCheckIterator(Vector2f loc, float value, float value2);
}
