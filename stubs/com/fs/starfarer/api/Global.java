// Stand-in for the game API class Global: static access to the running game; the setters are for the stand-in host, the example and tests only.
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import org.apache.log4j.Logger;

public class Global {
    private static CombatEngineAPI combatEngine;
    private static SettingsAPI settings;
    private static FactoryAPI factory;
    private static SectorAPI sector;
    private static SoundPlayerAPI soundPlayer;

    public static CombatEngineAPI getCombatEngine() { return combatEngine; }
    public static SettingsAPI getSettings() { return settings; }
    public static FactoryAPI getFactory() { return factory; }
    public static SectorAPI getSector() { return sector; }
    public static SoundPlayerAPI getSoundPlayer() { return soundPlayer; }
    public static Logger getLogger(Class<?> type) { return Logger.getLogger(type); }

    public static void setCombatEngine(CombatEngineAPI engine) { combatEngine = engine; }
    public static void setSettings(SettingsAPI value) { settings = value; }
    public static void setFactory(FactoryAPI value) { factory = value; }
    public static void setSector(SectorAPI value) { sector = value; }
    public static void setSoundPlayer(SoundPlayerAPI value) { soundPlayer = value; }
}
