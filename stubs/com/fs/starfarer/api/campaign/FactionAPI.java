// Stand-in for the game API type com.fs.starfarer.api.campaign.FactionAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

public interface FactionAPI {
    boolean isNeutralFaction();
    String getId();
    void setRelationship(String id, RepLevel repLevel);
    RelationshipAPI getRelToPlayer();
}
