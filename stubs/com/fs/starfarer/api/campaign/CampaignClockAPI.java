// Stand-in for the game API type com.fs.starfarer.api.campaign.CampaignClockAPI: declares only the members the mod and the stand-in host call.
package com.fs.starfarer.api.campaign;

public interface CampaignClockAPI {
    float convertToDays(float value);
    long getTimestamp();
    float getElapsedDaysSince(long time);
}
