// Stand-in for the game API class PirateBaseManager: the memory key it checks.
package com.fs.starfarer.api.impl.campaign.intel.bases;

public class PirateBaseManager {
    public static final String RECENTLY_USED_FOR_BASE = "$core_recentlyUsedForBase";
}
