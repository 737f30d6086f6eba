// Stand-in for the game API type com.fs.starfarer.api.ui.Alignment: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.ui;

public enum Alignment {
    MID
}
