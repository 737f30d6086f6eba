// Stand-in for the game API ids class Ranks: id constants.
package com.fs.starfarer.api.impl.campaign.ids;

public class Ranks {
    public static final String SPACE_LIEUTENANT = "spaceLieutenant";
}
