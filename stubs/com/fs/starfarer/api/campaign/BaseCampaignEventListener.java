// Stand-in for the game API class BaseCampaignEventListener: campaign event hooks that do nothing.
package com.fs.starfarer.api.campaign;

public class BaseCampaignEventListener {
    public BaseCampaignEventListener(boolean permaRegister) {}
    public void reportBattleOccurred(CampaignFleetAPI primaryWinner, BattleAPI battle) {}
}
