/*
 * Groups a competition id, a team id and a list of AddPlayersCompetObj players, plus a club id
 * that only setClub_id fills.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class AddCompetPlayer {


    /**
     * competition_id : 0
     * players : [{"id":1},{"id":2},{"id":3}]
     */

    private int competition_id;
    private int team_id;
    private List<AddPlayersCompetObj> players;
    /**
     * The constructor does not take this value, so it is 0 until setClub_id runs.
     */
    private int club_id;

    /**
     * Example: new AddCompetPlayer(3, 7, list) gives competition_id 3, team_id 7 and club_id 0,
     * with players holding the caller's list itself.
     */
    public AddCompetPlayer(int competition_id, int team_id, List<AddPlayersCompetObj> players) {
        this.competition_id = competition_id;
        this.team_id = team_id;
        this.players = players;
    }

    public int getClub_id() {
        return club_id;
    }

    public int getCompetition_id() {
        return competition_id;
    }

    public List<AddPlayersCompetObj> getPlayers() {
        return players;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setClub_id(int club_id) {
        this.club_id = club_id;
    }

    public void setCompetition_id(int competition_id) {
        this.competition_id = competition_id;
    }

    public void setPlayers(List<AddPlayersCompetObj> players) {
        this.players = players;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }
}
