// Stand-in for the game API ids class FleetTypes: id constants.
package com.fs.starfarer.api.impl.campaign.ids;

public class FleetTypes {
    public static final String PATROL_LARGE = "patrolLarge";
    public static final String PATROL_MEDIUM = "patrolMedium";
    public static final String PATROL_SMALL = "patrolSmall";
}
