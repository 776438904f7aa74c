/*
 * Groups an award id, a player id and a team id into one value object.
 */
package com.drareren.crickslab.Models;

public class AwardPlayerPOGO {
    private int award_id;
    private int player_id;
    private int team_id;

    /**
     * All three parameters are ints, so passing them out of order compiles and stores the wrong
     * ids; the order is award, player, team.
     */
    public AwardPlayerPOGO(int award_id, int player_id, int team_id) {
        this.award_id = award_id;
        this.player_id = player_id;
        this.team_id = team_id;
    }

    public int getAward_id() {
        return award_id;
    }

    public int getPlayer_id() {
        return player_id;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setAward_id(int award_id) {
        this.award_id = award_id;
    }

    public void setPlayer_id(int player_id) {
        this.player_id = player_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }
}
