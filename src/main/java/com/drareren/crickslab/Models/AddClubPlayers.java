/*
 * Pairs a club id with a list of AddOfficialCompetObj entries stored as players; the single
 * constructor sets both.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class AddClubPlayers {

    private int club_id;
    private List<AddOfficialCompetObj> players;




    public AddClubPlayers(int club_id, List<AddOfficialCompetObj> players) {
        this.club_id = club_id;
        this.players = players;

    }




    /**
     * Reads club_id; setCompetition_id below writes the same field.
     */
    public int getCompetition_id() {
        return club_id;
    }

    public List<AddOfficialCompetObj> getPlayers() {
        return players;
    }

    public void setCompetition_id(int club_id) {
        this.club_id = club_id;
    }

    public void setPlayers(List<AddOfficialCompetObj> players) {
        this.players = players;
    }
}
