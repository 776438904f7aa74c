/*
 * Carries player, team and tournament ids. Each constructor sets a leading subset and leaves the
 * rest at 0, and tournament_id is set only through its setter.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class PlayerIdModel {

    private int player_id;
    private int team_id;
    private int tournament_id;

    /**
     * Leaves all three ids at 0 for filling through the setters.
     */
    public PlayerIdModel() {
    }

    public PlayerIdModel(int player_id) {

        this.player_id = player_id;
    }
    /**
     * Player and team pair; tournament_id still stays 0.
     */
    public PlayerIdModel(int player_id,int team_id) {
        this.player_id = player_id;
        this.team_id = team_id;
    }

    public int getPlayer_id() {
        return player_id;
    }

    public int getTeam_id() {
        return team_id;
    }

    public int getTournament_id() {
        return tournament_id;
    }

    public void setPlayer_id(int player_id) {
        this.player_id = player_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public void setTournament_id(int tournament_id) {
        this.tournament_id = tournament_id;
    }
}
