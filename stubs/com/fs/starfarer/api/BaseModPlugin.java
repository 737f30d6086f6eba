// Stand-in for the game API class BaseModPlugin: the mod plugin's base, every hook does nothing.
package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class BaseModPlugin {
    public void onApplicationLoad() throws Exception {}
    public void onGameLoad(boolean newGame) {}
    public void onNewGame() {}
    public PluginPick<AutofireAIPlugin> pickWeaponAutofireAI(WeaponAPI weapon) { return null; }
}
