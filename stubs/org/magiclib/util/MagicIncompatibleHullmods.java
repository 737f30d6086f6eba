// Stand-in for MagicLib's MagicIncompatibleHullmods: removes a hullmod from a variant with a logged warning.
package org.magiclib.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipVariantAPI;

public class MagicIncompatibleHullmods {
    public static void removeHullmodWithWarning(ShipVariantAPI variant, String removed, String blocker) {
        variant.removeMod(removed);
        Global.getLogger(MagicIncompatibleHullmods.class).warn("Hullmod " + removed + " was removed: incompatible with " + blocker);
    }
}
