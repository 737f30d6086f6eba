// Stand-in for the game API class BaseEveryFrameCombatPlugin: a combat plugin run every frame.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.input.InputEventAPI;
import java.util.List;

public class BaseEveryFrameCombatPlugin {
    public void advance(float amount, List<InputEventAPI> events) {}
}
