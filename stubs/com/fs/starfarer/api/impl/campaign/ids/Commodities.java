// Stand-in for the game API ids class Commodities: id constants.
package com.fs.starfarer.api.impl.campaign.ids;

public class Commodities {
    public static final String SUPPLIES = "supplies";
    public static final String FUEL = "fuel";
    public static final String HEAVY_MACHINERY = "heavy_machinery";
    public static final String CREW = "crew";
}
