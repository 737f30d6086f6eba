// Stand-in for the game API type com.fs.starfarer.api.FactoryAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api;

import com.fs.starfarer.api.characters.PersonAPI;

public interface FactoryAPI {
    PersonAPI createPerson();
}
