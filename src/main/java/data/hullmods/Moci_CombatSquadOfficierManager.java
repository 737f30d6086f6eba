/*
 * Holds a static table from hull id to an ordered list of officer configs and turns those configs
 * into officer persons. getSquadByMemberId finds the fleet-memory map from getSquadMap and returns
 * the officers stored under the fleet member's id, building and storing a squad on first request.
 * createNewSquad resolves the hull id and builds one officer per config entry through
 * createSquadOfficer. A member with no fleet gets a fresh squad that is not stored.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * All members are static, so callers use the class directly without an instance.
 */
public class Moci_CombatSquadOfficierManager {

    // 舰队记忆中储存编队军官表的键
    public static String MAP_KEY = "$Moci_CombatSquadOfficierMap";

    // 编队成员配置类
    public static class SquadMember {
        public String variantId;      // 舰船变体ID
        public String displayName;    // 显示名称
        /**
         * Moci_CombatSquadV2 sums this for squad size and shows it in its tooltip; createNewSquad
         * here does not read it.
         */
        public int count;             // 数量
        public int officerLevel;      // 军官等级
        /**
         * Each listed skill id gets level 1 in createSquadOfficer, whatever officerLevel is.
         */
        public String[] skills;       // 技能列表
        /**
         * Moci_CombatSquadV2 translates timid, cautious, steady, aggressive and reckless for its
         * tooltip and shows any other value unchanged.
         */
        public String personality;    // 性格

        public SquadMember(String variantId, String displayName, int count,
                           int officerLevel, String[] skills, String personality) {
            // The skills array is kept by reference, so a later change to the passed array changes
            // this entry.
            this.variantId = variantId;
            this.displayName = displayName;
            this.count = count;
            this.officerLevel = officerLevel;
            this.skills = skills;
            this.personality = personality;
        }
    }

    // 编队配置表
    public static final Map<String, List<SquadMember>> SQUAD_CONFIGS = new HashMap<>();

    static {
        // Table keys are compared with getDParentHullId(), falling back to getHullId(), so D-modded
        // hulls get their base hull's squad. List order is the order in which officers are created.
        List<SquadMember> ms06LeaderSquad = new ArrayList<SquadMember>();
        // Example: a Moci_MS_06_leader hull gets two level-3 aggressive officers, the gunner built
        // first, then the rocket.
        ms06LeaderSquad.add(new SquadMember(
                "Moci_MS_06_Gunner",
                "扎古_炮击型",
                1,
                3,
                new String[]{"helmsmanship", "combat_endurance", "impact_mitigation"},
                "aggressive"
        ));
        ms06LeaderSquad.add(new SquadMember(
                "Moci_MS_06_Rocket",
                "扎古_火箭型",
                1,
                3,
                new String[]{"helmsmanship", "combat_endurance", "impact_mitigation"},
                "aggressive"
        ));
        // put replaces any list already under the same hull id.
        SQUAD_CONFIGS.put("Moci_MS_06_leader", ms06LeaderSquad);

        // Moci_MS_06_Char
        List<SquadMember> ms06CharSquad = new ArrayList<SquadMember>();
        ms06CharSquad.add(new SquadMember(
                "Moci_MS_06_GunnerM",
                "扎古_炮击型改",
                1,
                3,
                new String[]{"helmsmanship", "combat_endurance", "impact_mitigation"},
                "aggressive"
        ));
        // This squad pairs a level-3 aggressive officer with a level-4 steady one that also has
        // damage_control; the MS_06_BTS squad below uses the same pattern.
        ms06CharSquad.add(new SquadMember(
                "Moci_MS_06_leader_RocketM",
                "扎古队长_火箭型改",
                1,
                4,
                new String[]{"helmsmanship", "combat_endurance", "impact_mitigation", "damage_control"},
                "steady"
        ));
        SQUAD_CONFIGS.put("Moci_MS_06_Char", ms06CharSquad);

        // Moci_MS_06_BTS
        List<SquadMember> ms06BTSSquad = new ArrayList<SquadMember>();
        ms06BTSSquad.add(new SquadMember(
                "Moci_MS_06_Rocket",
                "扎古_火箭型",
                1,
                3,
                new String[]{"helmsmanship", "combat_endurance", "impact_mitigation"},
                "aggressive"
        ));
        ms06BTSSquad.add(new SquadMember(
                "Moci_MS_06_leader_Rocket",
                "扎古队长_火箭型",
                1,
                4,
                new String[]{"helmsmanship", "combat_endurance", "impact_mitigation", "damage_control"},
                "steady"
        ));
        SQUAD_CONFIGS.put("Moci_MS_06_BTS", ms06BTSSquad);

        // Moci_MS_14_Char
        List<SquadMember> ms14CharSquad = new ArrayList<SquadMember>();
        // The MS_14_Char and MS_14_BTS squads below hold the same two entries: level 4,
        // aggressive, with energy_weapon_mastery.
        ms14CharSquad.add(new SquadMember(
                "Moci_MS_14_Cannon",
                "勇士_炮击型",
                1,
                4,
                new String[]{"helmsmanship", "combat_endurance", "impact_mitigation","energy_weapon_mastery"},
                "aggressive"
        ));
        ms14CharSquad.add(new SquadMember(
                "Moci_MS_14_Beam",
                "勇士_光束型",
                1,
                4,
                new String[]{"helmsmanship", "combat_endurance", "impact_mitigation","energy_weapon_mastery"},
                "aggressive"
        ));
        SQUAD_CONFIGS.put("Moci_MS_14_Char", ms14CharSquad);

        // Moci_MS_14_BTS
        List<SquadMember> ms14BTSSquad = new ArrayList<SquadMember>();
        ms14BTSSquad.add(new SquadMember(
                "Moci_MS_14_Cannon",
                "勇士_炮击型",
                1,
                4,
                new String[]{"helmsmanship", "combat_endurance", "impact_mitigation","energy_weapon_mastery"},
                "aggressive"
        ));
        ms14BTSSquad.add(new SquadMember(
                "Moci_MS_14_Beam",
                "勇士_光束型",
                1,
                4,
                new String[]{"helmsmanship", "combat_endurance", "impact_mitigation","energy_weapon_mastery"},
                "aggressive"
        ));
        SQUAD_CONFIGS.put("Moci_MS_14_BTS", ms14BTSSquad);
    }

    /**
     * 获取舰队中舰船ID-编队军官表
     * @param fleet
     */
    public static Map<String, List<PersonAPI>> getSquadMap(CampaignFleetAPI fleet) {
        // The stored value is cast without a check, so anything other than a Map<String,
        // List<PersonAPI>> under MAP_KEY fails later when used. Without the key, a new empty map
        // is stored in the fleet's memory, so later calls get the same map.
        if (fleet.getMemoryWithoutUpdate().contains(MAP_KEY))
            return (Map<String, List<PersonAPI>>) fleet.getMemoryWithoutUpdate().get(MAP_KEY);
        Map<String, List<PersonAPI>> map = new HashMap<String, List<PersonAPI>>();
        // The map object itself is stored, so entries the caller adds through the returned map
        // stay in the fleet's memory.
        fleet.getMemoryWithoutUpdate().set(MAP_KEY, map);
        return map;
    }

    /**
     * 根据船只ID获取对应编队
     * @param member
     * @param spec
     */
    public static List<PersonAPI> getSquadByMemberId(FleetMemberAPI member, ShipHullSpecAPI spec) {
        // Without a fleet there is nowhere to store the squad, so each such call builds new
        // officers.
        if (member == null || member.getFleetData() == null || member.getFleetData().getFleet() == null)
            return createNewSquad(spec);
        Map<String, List<PersonAPI>> squad_map = getSquadMap(member.getFleetData().getFleet());
        // A null map also falls back to an unstored squad.
        if (squad_map == null) return createNewSquad(spec);
        // Keyed by fleet member id, so a ship gets the same officer objects on later calls; an
        // empty list for an unconfigured hull is stored the same way.
        if (squad_map.containsKey(member.getId()))
            return squad_map.get(member.getId());
        List<PersonAPI> newSquad = createNewSquad(spec);
        // Storing before returning makes the next call for this member take the containsKey
        // branch.
        squad_map.put(member.getId(), newSquad);
        return newSquad;
    }

    /**
     * 创建新的编队
     * @param spec
     */
    public static List<PersonAPI> createNewSquad(ShipHullSpecAPI spec) {
        List<PersonAPI> personList = new ArrayList<PersonAPI>();
        // The parent id is tried first so D-hulls find their base squad, with the hull's own id as
        // fallback. A hull with no config entry yields an empty list, never null.
        String hullId = spec.getDParentHullId() != null ? spec.getDParentHullId() : spec.getHullId();
        if (SQUAD_CONFIGS.containsKey(hullId)) {
            List<SquadMember> squadMemberList = SQUAD_CONFIGS.get(hullId);
            for (SquadMember officerConfig : squadMemberList) {
                // Officers are added in config-list order, one per entry.
                personList.add(createSquadOfficer(officerConfig));
            }
        }
        return personList;
    }

    /**
     * Delegates to the hull-spec overload; member must not be null because getHullSpec is called
     * on it directly.
     */
    public static List<PersonAPI> createNewSquad(@NotNull  FleetMemberAPI member) {
        return createNewSquad(member.getHullSpec());
    }

    /**
     * 创建编队军官
     */
    private static PersonAPI createSquadOfficer(SquadMember memberConfig) {
        // 1. 创建新队员
        PersonAPI officer = Global.getFactory().createPerson();

        // 2. 设置基本信息
        officer.setFaction("player"); // 玩家派系

        // 3. 设置肖像
        officer.setPortraitSprite("graphics/portraits/Moci_mob.png");

        // 4. 设置等级
        officer.getStats().setLevel(memberConfig.officerLevel);

        // 5. 设置技能-强制全量全1
        for (String skill : memberConfig.skills) {
            // The level is set to 1.0 for each skill in the config; the officer's level from the
            // previous step does not limit how many are set.
            officer.getStats().setSkillLevel(skill, 1.0f);
        }

        // 6. 设置性格
        officer.setPersonality(memberConfig.personality);

        // 7. 设置军衔
        officer.setRankId(Ranks.SPACE_LIEUTENANT);
        // Clears any post id so only the lieutenant rank set above describes the officer.
        officer.setPostId(null);

        return officer;
    }
}
