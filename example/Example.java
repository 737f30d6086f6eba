// The example: does the game's part through the stand-in host (stubs/standin) and prints, per job, what went in and what came out.
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import data.hullmods.Moci_CaptainMachine;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.util.Misc;
import data.scripts.impl.Moci_GachaMobManager;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.dark.shaders.light.LightData;
import org.dark.shaders.util.ShaderLib;
import org.dark.shaders.util.TextureData;
import org.lwjgl.util.vector.Vector2f;
import standin.Battle;
import standin.Beam;
import standin.CombatData;
import standin.Engine;
import standin.FleetMember;
import standin.HullSpec;
import standin.Person;
import standin.Projectile;
import standin.Ship;
import standin.Sprite;
import standin.Tooltip;
import standin.Variant;
import standin.Weapon;
import standin.WeaponSpec;
import standin.Entity;
import standin.Faction;
import standin.Fleet;
import standin.Market;
import standin.Mod;
import standin.Sector;
import standin.StarSystem;

import java.awt.Color;
import java.io.File;
import java.util.Collections;
import java.util.Random;

/**
 * Runs a fixed sequence of jobs, campaign first and combat last, on one shared sector and loaded
 * data, so each job sees the state the earlier ones leave behind.
 */
public class Example {

    /**
     * Prints only a blank line and a header, to separate each job's output.
     */
    static void job(String name) { System.out.println("\n== " + name); }

    public static void main(String[] args) throws Exception {
        // Seeding Misc.random before any loading or generation makes the draws taken from it
        // repeat from run to run, so the printed numbers stay comparable.
        Misc.random = new Random(3);
        job("application load");
        // Loads the mod's data from the working directory; every later job relies on this having
        // run first.
        Mod.load(new File("."));
        // Raised to WARN only after the load, so messages below WARN are dropped from here on
        // while anything logged during the load is unaffected.
        Logger.getRootLogger().setLevel(Level.WARN);
        System.out.println("shaders initialised: " + ShaderLib.initialized + ", light rows: " + LightData.ROWS.length()
                + ", texture rows: " + TextureData.ROWS.length() + ", textures loaded: " + Mod.settings.textures);

        job("new game: faction relations");
        // Starts a fresh sector; the faction is cast to Faction so its relationship fields can be
        // read directly.
        Sector sector = Mod.newGame();
        Faction clan = (Faction) sector.getFaction("Moci_VortexClan");
        System.out.println(clan.displayName + " relations: " + clan.relationships + ", to player: " + clan.relToPlayer);

        job("game load");
        // Printed before the extension mod is enabled, so it shows the flag for a game without it;
        // the print after loadGame shows the other case.
        System.out.println("extension disabled -> $Moci_BountyExtension_unable = " + sector.memory.get("$Moci_BountyExtension_unable"));
        // The extension is switched on by adding its id to the enabled-mod list, which has to
        // happen before loadGame so the load sees it.
        Mod.settings.enabledMods.add("lazyXmoci bountypack");
        Mod.loadGame(sector);
        System.out.println("extension enabled, game loaded -> flag = " + sector.memory.get("$Moci_BountyExtension_unable")
                + ", Vortex systems: " + sector.getStarSystems().size() + ", battle listeners: " + sector.listeners.size());

        job("Vortex system generation");
        // Cast to StarSystem so the loop can read custom entities and scripts as fields.
        StarSystem vortex = (StarSystem) Moci_GachaMobManager.getVortexSystem();
        System.out.println("system " + vortex.getName() + " at " + vortex.getLocation() + ", star: " + vortex.getStar() + ", planets: " + vortex.getPlanets().size());
        for (SectorEntityToken e : vortex.customEntities) {
            Entity entity = (Entity) e;
            // Only entities that own a market print storage; the contents are reached through the
            // "storage" submarket's cargo, read here as a Market.
            Market m = entity.market == null ? null : (Market) entity.market.getSubmarket("storage").getCargo();
            System.out.println("  " + entity.name + " at " + entity.location + (m == null ? "" : " storage: " + m.mothballedShips + " " + m.commodities));
        }
        // scripts.get(0) expects at least one script on the system; the second part checks whether
        // the generation marker was written to persistent data.
        System.out.println("scripts: " + vortex.scripts.get(0).getClass().getSimpleName() + ", marker: " + sector.getPersistentData().containsKey("Moci_VortexSystemGenerated"));

        job("Vortex fleet spawning (player away)");
        // The printed day counts take ten advance units per day: 40 here is day 4, another 300 is
        // day 34 and another 400 is day 74.
        sector.advance(40f, 1f);
        System.out.println("after 4 days: " + vortex.getFleets().size() + " fleets");
        for (CampaignFleetAPI f : vortex.getFleets()) {
            Fleet fleet = (Fleet) f;
            // Point value and behaviour come from each fleet's memory keys, printed next to its
            // ship count and drops.
            System.out.println("  " + fleet.getMemoryWithoutUpdate().get("$MociVortexFleetPoints") + " pts, " + fleet.members.size() + " ships, "
                    + fleet.getMemoryWithoutUpdate().get("$MociVortexBehavior") + ", drops " + fleet.drops);
        }
        sector.advance(300f, 1f);
        System.out.println("after 34 days: " + vortex.getFleets().size() + " fleets (a second wave, at most 12)");
        // With the player fleet inside the Vortex system, the printout expects no new wave to
        // spawn.
        sector.playerFleet.system = vortex;
        sector.advance(400f, 1f);
        System.out.println("player in the system, days 34-74: " + vortex.getFleets().size() + " fleets (no new wave)");

        job("fleet despawn");
        System.out.println("day 74, the first wave is over 60 days old, player in the system: " + vortex.getFleets().size() + " fleets stay");
        // Clearing the player's system and advancing one more unit lets the despawn check run with
        // the player away; the printout expects the first wave, over 60 days old, to go.
        sector.playerFleet.system = null;
        sector.advance(1f, 1f);
        System.out.println("player more than 5 LY away: " + vortex.getFleets().size() + " fleets left (the first wave despawned)");

        job("adaptive difficulty");
        // Four more days so fleets exist again; get(0) and get(1) below need at least two Vortex
        // fleets or they throw IndexOutOfBoundsException.
        sector.advance(40f, 1f);
        CampaignFleetAPI enemy = vortex.getFleets().get(0);
        System.out.println("range before: " + range());
        // Reported with the player fleet as the subject and two Vortex fleets in the battle; the
        // defeat counter and strength range are read right after.
        sector.reportBattle(sector.getPlayerFleet(), new Battle(true, Collections.singletonList(sector.getPlayerFleet()), enemy, vortex.getFleets().get(1)));
        System.out.println("won one battle against two Vortex fleets -> defeats " + sector.getPersistentData().get("Moci_VortexTotalLost") + ", range " + range());
        // The same kind of report with the Vortex fleet as the subject stands for a lost battle;
        // the counter printed next shows whether it moved.
        sector.reportBattle(enemy, new Battle(true, Collections.singletonList(sector.getPlayerFleet()), enemy));
        System.out.println("lost a battle -> defeats " + sector.getPersistentData().get("Moci_VortexTotalLost"));
        // Sixty direct calls push the defeat counter past 50 without any battle, to show the range
        // no longer grows there.
        for (int i = 0; i < 60; i++) Moci_GachaMobManager.recordDefeatedFleet();
        System.out.println("61 defeats -> range " + range() + " (growth stops at 50)");

        // The combat jobs come last; they build their own Engine objects and read the loaded data
        // and Mod, not the sector.
        refit();
        combat();
    }

    /**
     * Every hull made here shares the same four numeric stats, so results differ only by id, size,
     * tags, slots and mods.
     */
    static HullSpec hull(String id, HullSize size) { return new HullSpec(id, size, 1000f, 150f, 90f, 60f); }
    /**
     * Adds the ship facing 0 degrees and returns the added instance so callers keep working with
     * it.
     */
    static Ship ship(Engine e, Variant v, int owner, float x, float y) { return e.add(new Ship(v, owner, new Vector2f(x, y), 0f)); }
    /**
     * Steps in fixed 1/60 s frames, about seconds × 60 of them, so timing-based results repeat.
     */
    static void frames(Engine e, float seconds) { for (int i = 0; i < seconds * 60f; i++) e.advance(1f / 60f); }
    /**
     * Returns damage taken, not hitpoints left: a 1000-hitpoint ship at 850 gives "150".
     */
    static String hp(Ship s) { return String.valueOf(Math.round(s.maxHitpoints - s.hitpoints)); }

    // the refit screen: each hullmod's description with its parameters, then its own section
    static void refit() {
        job("Refit: hullmod descriptions");
        Engine e = new Engine();
        // The leader has the moci_ms tag, a shield and both squad hullmods, the plain frigate none
        // of these, so each hullmod's applicability is shown for both.
        Ship leader = ship(e, new Variant(hull("Moci_MS_06_leader", HullSize.FRIGATE).tags("moci_ms").shield(), "Moci_CaptainMachine", "Moci_CombatSquad"), 0, 0, 0);
        Ship plain = ship(e, new Variant(hull("Moci_plain", HullSize.FRIGATE)), 0, 0, 0);
        for (String id : CombatData.hullmods.keySet()) {
            BaseHullMod mod = CombatData.hullmods.get(id);
            // The plain frigate's unapplicable reason is appended only when it is not null.
            System.out.println("-- " + CombatData.names.get(id) + " (" + id + "), applicable to the squad leader: " + mod.isApplicableToShip(leader)
                    + ", to a plain frigate: " + mod.isApplicableToShip(plain) + (mod.getUnapplicableReason(plain) == null ? "" : " (" + mod.getUnapplicableReason(plain) + ")"));
            // Only the squad hullmod's tooltip is built with a ship, the leader; every other
            // tooltip gets null.
            System.out.println(Tooltip.forHullmod(id, HullSize.FRIGATE, id.equals("Moci_CombatSquad") ? leader : null).text());
        }
        System.out.println("-- squad hullmod on a hull without a squad:\n" + Tooltip.forHullmod("Moci_CombatSquad", HullSize.FRIGATE, plain).text());
    }

    static void combat() {
        // Registers frigate variants under the two member ids the squad spawns, so deployment
        // finds them.
        CombatData.variants.put("Moci_MS_06_Gunner", new Variant(hull("Moci_MS_06_Hull", HullSize.FRIGATE)));
        CombatData.variants.put("Moci_MS_06_Rocket", new Variant(hull("Moci_MS_06_Hull", HullSize.FRIGATE)));
        HullSize[] sizes = {HullSize.FRIGATE, HullSize.DESTROYER, HullSize.CRUISER, HullSize.CAPITAL_SHIP};

        job("anti-beam coating / GN shield: a 100-damage beam hit");
        Engine e = new Engine();
        // One 360-degree slot carrying Moci_Blade; that weapon backs the Beam used as the source
        // of both beam hits.
        Ship enemy = ship(e, new Variant(hull("enemy", HullSize.DESTROYER).slot(new HullSpec.Slot("WS", false, 0f, 360f))).weapon("WS", "Moci_Blade"), 1, 0, 0);
        Beam beam = new Beam((Weapon) enemy.weapons.get(0));
        Ship coated = ship(e, new Variant(hull("coated", HullSize.CRUISER), "Moci_AntiBeamCoating_Module"), 0, 100, 0);
        Ship gn = ship(e, new Variant(hull("Moci_GN", HullSize.FRIGATE).tags("moci_ms").shield(), "Moci_GNShield"), 0, -100, 0);
        // The beam is passed as the source so beam-specific reductions apply; vent-rate and corona
        // multipliers are printed with the result.
        e.applyDamage(coated, coated.location, 100f, DamageType.ENERGY, 0f, false, false, beam);
        System.out.println("coated hull takes " + hp(coated) + ", vent rate x" + coated.stats.getVentRateMult().getModifiedValue()
                + ", corona effect x" + coated.stats.getDynamic().getStat("corona_resistance").getModifiedValue());
        // The shield has to be on for the hit to count as a shield hit, since the GN listener
        // halves only beam hits that land on the shield.
        gn.shield.on = true;
        e.applyDamage(gn, gn.location, 100f, DamageType.ENERGY, 0f, false, false, beam);
        String onShield = hp(gn);
        // A projectile source makes the GN listener return null, leaving this hit unchanged; its
        // share is printed as total taken minus the beam share saved just before.
        e.applyDamage(gn, gn.location, 100f, DamageType.ENERGY, 0f, false, false, new Projectile(null, enemy));
        System.out.println("GN shield: beam on the shield takes " + onShield + ", then a projectile " + (Math.round(gn.maxHitpoints - gn.hitpoints) - Integer.parseInt(onShield)) + ", listeners " + gn.listeners.size());

        job("BTS: 100 damage from a ship with BTS to each size");
        for (HullSize from : new HullSize[]{HullSize.FRIGATE, HullSize.CRUISER, HullSize.CAPITAL_SHIP}) {
            // One BTS ship per source size; ships from earlier rounds stay in the engine.
            Ship bts = ship(e, new Variant(hull("bts", from), "Moci_BTS"), 0, 0, 500);
            StringBuilder line = new StringBuilder(from + " ->");
            for (HullSize to : sizes) {
                Ship target = ship(e, new Variant(hull("target", to)), 1, 0, 600);
                // The BTS ship itself is the source, so each target's damage taken gives the
                // size-to-size result.
                e.applyDamage(target, target.location, 100f, DamageType.KINETIC, 0f, false, false, bts);
                line.append(" ").append(to).append(" ").append(hp(target));
            }
            System.out.println(line);
        }

        job("captain machine, squad deployment and AI, mobile-suit ID card, engine simulator");
        e = new Engine();
        Fleet fleet = new Fleet("player", "player fleet");
        // Two engine slots on the leader hull give the engine simulators something to draw.
        HullSpec leaderHull = hull("Moci_MS_06_leader", HullSize.FRIGATE).tags("moci_ms").shield()
                .engine(new HullSpec.EngineSlot(-30f, 10f, 20f, 8f, 180f, null)).engine(new HullSpec.EngineSlot(-30f, -10f, 20f, 8f, 180f, null));
        FleetMember member = new FleetMember(leaderHull, fleet);
        // Built with its fleet member so squad officers can be tied to that member across battles;
        // converted_hangar is added so the ID card's removal of it shows.
        Ship leader = e.add(new Ship(new Variant(leaderHull, "Moci_CaptainMachine", "Moci_CombatSquad", "Moci_MobileSuitsIDcard", "converted_hangar"), 0, new Vector2f(), 90f, member));
        e.playerShip = leader;
        // A friendly hull 3000 units away; the printed captain-machine status shows it is not
        // counted.
        Ship far = ship(e, new Variant(hull("Moci_MS_06_captain", HullSize.FRIGATE)), 0, 3000, 0);
        System.out.println("ID card on the leader: converted_hangar removed: " + !leader.variant.hasHullMod("converted_hangar") + ", sensor profile " + leader.stats.getSensorProfile().base + " -> " + leader.stats.getSensorProfile().getModifiedValue()
                + ", CR loss x" + leader.stats.getCRLossPerSecondPercent().computeMultMod() + ", max CR " + leader.stats.getMaxCombatReadiness().getFlatBonus());
        // 0.2 s of frames lets the squad hullmod deploy its members before they are listed.
        frames(e, 0.2f);
        // The leader and the far ship were added first, so every ship after index 1 is a spawned
        // member; the subList below relies on this order.
        System.out.println("squad spawned: " + (e.ships.size() - 2) + " members; collision " + leader.collisionClass + "; engine simulators " + e.layered.size());
        for (ShipAPI s : e.ships.subList(2, e.ships.size())) {
            Ship m = (Ship) s;
            System.out.println("  " + m.variant.hull.hullId + " at " + m.location + ", AI " + m.shipAI.getClass().getSimpleName() + ", captain level " + ((Person) m.captain).level + " " + ((Person) m.captain).personality);
        }
        // Third entry of the status array stored under the captain machine's key.
        System.out.println("captain machine status: " + e.statuses.get(Moci_CaptainMachine.STATUS_KEY)[2] + " (the ship at 3000 units does not count)");
        // ACCELERATE is given anew in each of 240 frames, four seconds, so the members'
        // station-keeping can be seen.
        for (int i = 0; i < 240; i++) { leader.giveCommand(ShipCommand.ACCELERATE, null, 0); e.advance(1f / 60f); }
        System.out.println("leader moved to " + leader.location + ", members now at " + e.ships.get(2).getLocation() + " and " + e.ships.get(3).getLocation());
        // The last draw recorded for the glow-outline sprite, taken after accelerating.
        for (Sprite sprite : Mod.settings.sprites) if (sprite.name.endsWith("MBSglowOutline")) System.out.println("  flame while accelerating: " + sprite.drawn.get(sprite.drawn.size() - 1));
        leader.giveCommand(ShipCommand.ACCELERATE, null, 0);
        e.advance(1f / 60f);
        System.out.println("zero flux while accelerating: max speed " + leader.getMaxSpeed());
        // Flux raised from zero, with no ACCELERATE this frame, to compare max speed against the
        // zero-flux reading.
        leader.flux = 100f;
        e.advance(1f / 60f);
        System.out.println("with flux: max speed " + leader.getMaxSpeed());
        // Enemy cruiser 50 units ahead along x, the source of a 300 kinetic hit and of a
        // ship-sized explosion.
        Ship rammer = ship(e, new Variant(hull("rammer", HullSize.CRUISER)), 1, leader.location.x + 50f, leader.location.y);
        e.applyDamage(leader, leader.location, 300f, DamageType.KINETIC, 0f, false, false, rammer);
        e.spawnDamagingExplosion(new DamagingExplosionSpec(0.1f, DamagingExplosionSpec.getShipExplosionRadius(rammer), 50f, 500f, 250f, CollisionClass.MISSILE_FF, CollisionClass.MISSILE_FF, 1f, 1f, 1f, 1, Color.WHITE, Color.WHITE), rammer, rammer.location);
        System.out.println("ram and ship explosion: the leader takes " + hp(leader));
        WeaponSpec pd = CombatData.weapons.get("Moci_Weapon2");
        // The PD hint goes on the shared Moci_Weapon2 spec only for this hit and comes off right
        // after, because the dash job mounts Moci_Weapon2 again and must see it without the hint.
        pd.hints.add("PD");
        Ship gunship = ship(e, new Variant(hull("gunship", HullSize.DESTROYER).slot(new HullSpec.Slot("WS", false, 0f, 360f))).weapon("WS", "Moci_Weapon2"), 1, 0, -800);
        e.applyDamage(leader, leader.location, 100f, DamageType.KINETIC, 0f, false, false, new Projectile(gunship.weapons.get(0), gunship));
        pd.hints.remove("PD");
        System.out.println("a 100-damage PD hit: the leader has now taken " + hp(leader) + " (x1.5, less the captain machine's damage reduction)");
        ((Ship) e.ships.get(3)).currentCR = 0.3f;
        // A tenth of a second lets the AI see the second member's CR of 0.3, below the squad's
        // retreat threshold, before the leader dies.
        frames(e, 0.1f);
        // Kills the leader through the fields its squad checks, so the remaining member retreats
        // on its next step.
        leader.hitpoints = 0f; leader.alive = false; leader.hulk = true;
        frames(e, 0.1f);
        System.out.println("member with CR 0.3 retreats: " + ((Ship) e.ships.get(3)).retreating + "; leader destroyed, the other retreats: " + ((Ship) e.ships.get(2)).retreating
                + "; engine simulators left " + e.layered.size());

        job("squad officers in a second battle");
        // Kept before the engine is replaced, to compare officer identity in the next battle.
        PersonAPI first = ((Ship) e.ships.get(2)).captain;
        e = new Engine();
        // Same fleet member as before, so the first spawned member should get the very same
        // officer object.
        e.add(new Ship(new Variant(leaderHull, "Moci_CaptainMachine", "Moci_CombatSquad"), 0, new Vector2f(), 90f, member));
        frames(e, 0.2f);
        System.out.println("same fleet member, same first officer: " + (((Ship) e.ships.get(1)).captain == first));

        job("autofire pick and Weapon1 dash");
        e = new Engine();
        // WS1 holds the dash weapon and WS2 holds Moci_Weapon2.
        Ship dasher = ship(e, new Variant(hull("dasher", HullSize.FRIGATE).slot(new HullSpec.Slot("WS1", true, 0f, 30f)).slot(new HullSpec.Slot("WS2", false, 0f, 360f)))
                .weapon("WS1", "Moci_Weapon1").weapon("WS2", "Moci_Weapon2"), 0, 0, 0);
        // Target 300 units straight ahead; the bystander at (330, 150) is about 362 units away, so
        // the dash AI's nearest enemy is the target.
        Ship target = ship(e, new Variant(hull("target", HullSize.DESTROYER)), 1, 300, 0);
        Ship bystander = ship(e, new Variant(hull("bystander", HullSize.DESTROYER)), 1, 330, 150);
        Weapon dash = (Weapon) dasher.weapons.get(0), gun = (Weapon) dasher.weapons.get(1);
        System.out.println("autofire AI for Moci_Weapon1: " + dash.ai.getClass().getSimpleName() + ", for Moci_Weapon2: " + (Mod.plugin.pickWeaponAutofireAI(gun) == null ? "none (default)" : "?"));
        float topSpeed = 0f;
        int gunShots = 0;
        CollisionClass during = null;
        // 84 frames is 1.4 s; the gun's firing count is taken after the second frame and collision
        // class at frame 30, half a second in.
        for (int i = 0; i < 84; i++) {
            e.advance(1f / 60f);
            if (i == 1) gunShots = gun.firings;
            topSpeed = Math.max(topSpeed, dasher.getMaxSpeed());
            if (i == 30) during = dasher.collisionClass;
        }
        System.out.println("dashing (1.4 s): max speed " + topSpeed + ", collision " + during + ", Moci_Weapon2 shots started during the dash " + (gun.firings - gunShots));
        // A further 1.5 s lets the dash end before collision, explosions and damage are printed.
        frames(e, 1.5f);
        System.out.println("after the dash: collision " + dasher.collisionClass + ", explosions " + e.explosions + ", target took " + hp(target) + ", bystander took " + hp(bystander));

        job("blade and axe beams: a target 150 units ahead");
        for (String weapon : new String[]{"Moci_Blade", "Moci_Blade_base", "Moci_Blade_old", "Moci_Axe"}) {
            e = new Engine();
            // A fresh engine per weapon so its hits and sweep are measured alone.
            Ship swordsman = ship(e, new Variant(hull("swordsman", HullSize.FRIGATE).slot(new HullSpec.Slot("WS_L_SOURCE", false, 0f, 90f))).weapon("WS_L_SOURCE", weapon), 0, 0, 0);
            // A 1.2 flux-based energy damage multiplier on the firing ship, so the printed hits
            // show whether each weapon's damage follows it.
            swordsman.fluxBasedEnergyWeaponDamageMultiplier = 1.2f;
            // 150 units ahead; the blade falloff is full up to half the range, so whether this
            // distance gets full damage depends on each weapon's range.
            Ship victim = ship(e, new Variant(hull("victim", HullSize.DESTROYER)), 1, 150, 0);
            Weapon w = (Weapon) swordsman.weapons.get(0);
            // Min and max of the weapon angle over two seconds give the arm's sweep.
            float min = w.currAngle, max = w.currAngle;
            StringBuilder hits = new StringBuilder();
            float before = victim.hitpoints;
            for (int i = 0; i < 120; i++) {
                e.advance(1f / 60f);
                min = Math.min(min, w.currAngle); max = Math.max(max, w.currAngle);
                // Each hitpoint change counts as one hit and moves the baseline, so several hits
                // print as separate numbers.
                if (victim.hitpoints != before) { hits.append(" ").append(Math.round(before - victim.hitpoints)); before = victim.hitpoints; }
                // Flags any frame in which the beam object itself carries nonzero damage.
                if (w.beam != null && w.beam.getDamage().getDamage() != 0f) hits.append(" beam-own-damage!");
            }
            System.out.println(weapon + ": hits" + hits + ", arm swept " + Math.round(min) + ".." + Math.round(max) + " degrees");
        }
    }

    /**
     * Returns the rounded lower and upper bounds as "min-max".
     */
    static String range() {
        float[] r = Moci_GachaMobManager.getCurrentFleetStrengthRange();
        return Math.round(r[0]) + "-" + Math.round(r[1]);
    }
}
