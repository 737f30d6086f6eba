/*
 * Hooks the mod into application, save-load and new-game events. At application load it
 * initializes the shader library with the mod's light and texture CSV data and preloads three tail
 * sprites. On each game load it records whether the companion bounty-pack mod is absent, loads
 * gacha data, and either generates or reinitializes the gacha mob system depending on whether the
 * game is new. On a new game it also sets up faction relationships, and it supplies a custom
 * autofire AI for one weapon id.
 */
package data.scripts;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.impl.Moci_GachaManager;
import data.scripts.impl.Moci_GachaMobManager;
import data.scripts.weapons.ai.Moci_Weapon1AI;
import data.scripts.world.MociVortexClanGen;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.dark.shaders.light.LightData;
import org.dark.shaders.util.ShaderLib;
import org.dark.shaders.util.TextureData;
import org.json.JSONException;

@SuppressWarnings({"unused", "BooleanMethodIsAlwaysInverted"})
public class Moci_bounty_plugin extends BaseModPlugin {

    private static final Logger log = Global.getLogger(Moci_bounty_plugin.class);

    private static final String MOD_ID_TO_CHECK = "lazyXmoci bountypack";
    // Sector memory flag that is true when the extension mod is not enabled.
    private static final String MEMORY_KEY = "$Moci_BountyExtension_unable";
    private static final String TAIL_S_SPRITE_PATH = "graphics/ships/Mobile_Suit/Moci_ReinWeissRitter/tail/ReinWeissRitter_tail_s.png";
    private static final String TAIL_M_SPRITE_PATH = "graphics/ships/Mobile_Suit/Moci_ReinWeissRitter/tail/ReinWeissRitter_tail_m.png";
    private static final String TAIL_L_SPRITE_PATH = "graphics/ships/Mobile_Suit/Moci_ReinWeissRitter/tail/ReinWeissRitter_tail_l.png";
    
    public static void initShaderLib() {
        ShaderLib.init();
        LightData.readLightDataCSV("data/lights/Moci_light_data.csv");
        TextureData.readTextureDataCSV("data/lights/Moci_texture_data.csv");
    }

    // Only Moci_Weapon1 gets Moci_Weapon1AI, at highest priority; returning null for any other id
    // leaves its autofire AI to the game or other plugins.
    @Override
    public PluginPick<AutofireAIPlugin> pickWeaponAutofireAI(WeaponAPI weapon) {
        switch(weapon.getId()) {
            case "Moci_Weapon1":
                return new PluginPick<>(new Moci_Weapon1AI(weapon), CampaignPlugin.PickPriority.HIGHEST);
            default:
                return null;
        }
    }

    @Override
    public void onApplicationLoad() throws Exception {
        initShaderLib();
        // The three tail textures are loaded up front at application load rather than on first
        // use.
        Global.getSettings().loadTexture(TAIL_S_SPRITE_PATH);
        Global.getSettings().loadTexture(TAIL_M_SPRITE_PATH);
        Global.getSettings().loadTexture(TAIL_L_SPRITE_PATH);
    }

    @Override
    public void onGameLoad(boolean newGame) {
        final boolean isExtensionModEnabled = Global.getSettings().getModManager().isModEnabled(MOD_ID_TO_CHECK);
        // The value is stored inverted, so true means the extension is disabled; it is rewritten
        // on every load, so enabling or disabling the mod between sessions is reflected.
        Global.getSector().getMemoryWithoutUpdate().set(MEMORY_KEY, !isExtensionModEnabled);

        // 初始化Moci抽卡系统
        try {
            Moci_GachaManager.loadGachaData(Moci_GachaManager.getInstance());
        } catch (JSONException | IOException e) {
            log.error("读取Moci抽卡数据失败");
            // A failed gacha data read is rethrown unchecked, so the game load fails instead of
            // continuing without the data.
            throw new RuntimeException(e);
        }
        // New games build the gacha mob system from scratch, while loaded saves only reinitialize
        // the existing one.
        if (newGame) {
            // 生成抽卡挑战系统
            Moci_GachaMobManager.genGachaMobSystem();
        } else {
            // 初始化Moci抽卡系统
            Moci_GachaMobManager.initializeGachaMobSystem();
        }
    }

    @Override
    public void onNewGame() {
        // 初始化势力关系
        try {
            MociVortexClanGen.initFactionRelationships(Global.getSector());
            log.info("Moci_VortexClan faction relationships initialized successfully");
        } catch (Exception e) {
            // Failures are logged with the exception and swallowed, so the new game still starts
            // even if the relationships were not set.
            log.error("Failed to initialize Moci_VortexClan faction relationships: " + e.getMessage(), e);
        }
    }

}
