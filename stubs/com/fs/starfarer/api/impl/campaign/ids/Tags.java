// Stand-in for the game API ids class Tags: id constants.
package com.fs.starfarer.api.impl.campaign.ids;

public class Tags {
    public static final String AMBIENT_LS = "ambient_ls";
    public static final String OBJECTIVE = "objective";
    public static final String STABLE_LOCATION = "stable_location";
}
