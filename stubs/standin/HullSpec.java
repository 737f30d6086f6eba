// Stand-in host: a ship hull spec (id, size, hitpoints, speed, turn rate, radius, tags, shield, weapon slots, engine slots).
package standin;

import com.fs.starfarer.api.combat.EngineSlotAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HullSpec implements ShipHullSpecAPI {
    public final String hullId;
    public String baseHullId, dParentHullId;
    public final HullSize size;
    public float hitpoints, maxSpeed, acceleration, turnRate, collisionRadius;
    public boolean shield;
    public final Set<String> tags = new LinkedHashSet<>();
    public final List<Slot> slots = new ArrayList<>();
    public final List<EngineSlot> engines = new ArrayList<>();

    public HullSpec(String hullId, HullSize size, float hitpoints, float maxSpeed, float turnRate, float collisionRadius) {
        // Acceleration is twice the top speed here, e.g. 100 gives 200, while the game reads it
        // from the hull data.
        this.hullId = hullId; this.size = size; this.hitpoints = hitpoints; this.maxSpeed = maxSpeed; this.acceleration = maxSpeed * 2f; this.turnRate = turnRate; this.collisionRadius = collisionRadius;
    }
    public HullSpec(String hullId, HullSize size) { this(hullId, size, 1000f, 100f, 30f, 100f); }
    public HullSpec tags(String... t) { tags.addAll(Arrays.asList(t)); return this; }
    public HullSpec slot(Slot s) { slots.add(s); return this; }
    public HullSpec engine(EngineSlot e) { engines.add(e); return this; }
    public HullSpec shield() { shield = true; return this; }
    public String getHullId() { return hullId; }
    /**
     * Null unless set here, while in the game a hull that is not a skin gives its own id.
     */
    public String getBaseHullId() { return baseHullId; }
    public String getDParentHullId() { return dParentHullId; }
    public boolean hasTag(String id) { return tags.contains(id); }
    public HullSize getHullSize() { return size; }

    // a weapon slot: angle and offset (x forward, y left) are relative to the ship's facing
    public static class Slot implements WeaponSlotAPI {
        public final String id;
        public final boolean hardpoint;
        public float angle, arc, x, y;
        public Slot(String id, boolean hardpoint, float angle, float arc) { this.id = id; this.hardpoint = hardpoint; this.angle = angle; this.arc = arc; }
        public String getId() { return id; }
        public boolean isTurret() { return !hardpoint; }
        public boolean isHardpoint() { return hardpoint; }
    }

    // an engine nozzle: offset (x forward, y left) from the ship's centre, flame length, width, angle and colour (null: the default)
    public static class EngineSlot implements EngineSlotAPI {
        public float x, y, length, width, angle;
        public Color color;
        public EngineSlot(float x, float y, float length, float width, float angle, Color color) { this.x = x; this.y = y; this.length = length; this.width = width; this.angle = angle; this.color = color; }
        public float getLength() { return length; }
        public float getWidth() { return width; }
        public float getAngle() { return angle; }
    }
}
