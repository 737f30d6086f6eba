// Stand-in host: a campaign battle between the player's side and another side.
package standin;

import com.fs.starfarer.api.campaign.BattleAPI;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Battle implements BattleAPI {
    public final List<CampaignFleetAPI> playerSide, otherSide;
    public final boolean playerInvolved;

    public Battle(boolean playerInvolved, List<CampaignFleetAPI> playerSide, CampaignFleetAPI... otherSide) { this.playerInvolved = playerInvolved; this.playerSide = playerSide; this.otherSide = Arrays.asList(otherSide); }
    public boolean isPlayerInvolved() { return playerInvolved; }
    public List<CampaignFleetAPI> getPlayerSide() { return playerSide; }
    public List<CampaignFleetAPI> getBothSides() { List<CampaignFleetAPI> r = new ArrayList<>(playerSide); r.addAll(otherSide); return r; }
}
