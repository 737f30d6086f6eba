// Stand-in for the game API class StarSystemGenerator: its shared random and the system types.
package com.fs.starfarer.api.impl.campaign.procgen;

import java.util.Random;

public class StarSystemGenerator {
    public static Random random = new Random();

    public enum StarSystemType { NEBULA }
}
