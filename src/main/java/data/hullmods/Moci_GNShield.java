/*
 * Adds one Moci_GNShield_Script listener to the ship when it is created, and to each child module
 * while in combat, checking hasListenerOfClass so a second listener is not added.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

public class Moci_GNShield extends BaseHullMod {
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        if(!ship.hasListenerOfClass(Moci_GNShield_Script.class)) {
            ship.addListener(new Moci_GNShield_Script(ship));
        }
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        if(ship.isShipWithModules()) {
            // Runs each frame, so modules without a listener get one on the next frame.
            for (ShipAPI module: ship.getChildModulesCopy()) {
                if(!module.hasListenerOfClass(Moci_GNShield_Script.class))
                    module.addListener(new Moci_GNShield_Script(module));
            }

        }
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // Requires a shield and the hull tag "moci_ms".
        return ship.getShield() != null && ship.getHullSpec().hasTag("moci_ms");
    }
}
