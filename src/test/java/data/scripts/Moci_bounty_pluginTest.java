/*
 * Checks the mod plugin's application load, new game and game load steps. Mod.load runs before
 * each test and newGame returns a fresh sector. loadGame is then called on that sector, sometimes
 * repeatedly, to show that Vortex generation is guarded by a persistent-data marker and that the
 * battle listener is registered once.
 */
package data.scripts;

import com.fs.starfarer.api.campaign.RepLevel;
import data.scripts.impl.Moci_GachaMobManager;
import org.dark.shaders.light.LightData;
import org.dark.shaders.util.ShaderLib;
import org.dark.shaders.util.TextureData;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Faction;
import standin.Mod;
import standin.Sector;

import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

class Moci_bounty_pluginTest {

    @BeforeEach
    void load() throws Exception {
        Mod.load(new File("."));
    }

    private static long vortexCount(Sector sector) {
        return sector.getStarSystems().stream().filter(s -> s.getName().equals("Vortex")).count();
    }

    private static long battleListeners(Sector sector) {
        return sector.listeners.stream().filter(l -> l instanceof Moci_GachaMobManager.VortexBattleListener).count();
    }

    @Test
    void applicationLoadInitialisesShadersReadsLightDataAndLoadsTailTextures() {
        // Application load must initialise the shader library, read light and texture data, and
        // register three textures, the third being the tail sprite.
        assertTrue(ShaderLib.initialized);
        assertTrue(LightData.ROWS.length() > 0);
        assertTrue(TextureData.ROWS.length() > 0);
        assertEquals(3, Mod.settings.textures.size());
        assertTrue(Mod.settings.textures.get(2).endsWith("ReinWeissRitter_tail_l.png"));
    }

    @Test
    void newGameMakesTheClanHostileToEveryoneButNeutral() {
        // The clan is VENGEFUL to pirates, hegemony and the player, has no entry for neutral or
        // itself, and its player relation is -1.
        Sector sector = Mod.newGame();
        Faction clan = (Faction) sector.getFaction("Moci_VortexClan");
        assertEquals(RepLevel.VENGEFUL, clan.relationships.get("pirates"));
        assertEquals(RepLevel.VENGEFUL, clan.relationships.get("hegemony"));
        assertEquals(RepLevel.VENGEFUL, clan.relationships.get("player"));
        assertFalse(clan.relationships.containsKey("neutral"));
        assertFalse(clan.relationships.containsKey("Moci_VortexClan"));
        assertEquals(-1f, clan.relToPlayer);
    }

    @Test
    void gameLoadFlagFollowsTheExtensionMod() {
        Sector sector = Mod.newGame();
        // The memory flag is true while the extension mod is absent, and false once it is enabled
        // and the game is loaded again.
        assertEquals(true, sector.memory.get("$Moci_BountyExtension_unable"));
        Mod.settings.enabledMods.add("lazyXmoci bountypack");
        Mod.loadGame(sector);
        assertEquals(false, sector.memory.get("$Moci_BountyExtension_unable"));
    }

    @Test
    void newGameGeneratesVortexOnceAndLoadingOnlyReRegistersTheListener() {
        Sector sector = Mod.newGame();
        assertEquals(1, vortexCount(sector));
        assertTrue(sector.getPersistentData().containsKey("Moci_VortexSystemGenerated"));
        assertEquals(1, battleListeners(sector));
        // Two loads add neither a second Vortex nor a second listener.
        Mod.loadGame(sector);
        Mod.loadGame(sector);
        assertEquals(1, vortexCount(sector));
        assertEquals(1, battleListeners(sector));
    }

    @Test
    void saveWithAnUnmarkedVortexGetsMarkedNotASecondSystem() {
        Sector sector = Mod.newGame();
        // With the marker and listeners removed, loading finds the existing Vortex, marks it and
        // registers one listener.
        sector.getPersistentData().remove("Moci_VortexSystemGenerated");
        sector.listeners.clear();
        Mod.loadGame(sector);
        assertEquals(1, vortexCount(sector));
        assertTrue(sector.getPersistentData().containsKey("Moci_VortexSystemGenerated"));
        assertEquals(1, battleListeners(sector));
    }
}
