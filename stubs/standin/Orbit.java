// Stand-in host: a circular orbit around a focus.
package standin;

import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

public class Orbit implements OrbitAPI {
    public final SectorEntityToken focus;
    public final float angle, radius, days;

    /**
     * Only stores values; nothing moves the orbiting entity.
     */
    public Orbit(SectorEntityToken focus, float angle, float radius, float days) { this.focus = focus; this.angle = angle; this.radius = radius; this.days = days; }
}
