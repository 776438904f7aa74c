/*
 * Holds an award id, a team id and a player id, set together by the constructor. Nothing checks
 * that the player belongs to the team.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class manOfTheMatchObject {

    private int award_id;
    private int team_id;
    private int player_id;

    /**
     * The order is award_id, team_id, player_id. All three are ints, so swapping team and player
     * compiles without complaint.
     */
    public manOfTheMatchObject(int award_id, int team_id, int player_id) {
        this.award_id = award_id;
        this.team_id = team_id;
        this.player_id = player_id;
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
