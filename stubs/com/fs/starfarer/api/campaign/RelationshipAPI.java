// Stand-in for the game API type com.fs.starfarer.api.campaign.RelationshipAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

public interface RelationshipAPI {
    void setRel(float value);
}
