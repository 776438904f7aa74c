/*
 * Pairs a match id with a list of AddOfficialCompetObj entries held as officials.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class AddMatchOfficial {

    private int match_id;
    private List<AddOfficialCompetObj> officials;


    public AddMatchOfficial(int match_id, List<AddOfficialCompetObj> officials) {
        this.match_id = match_id;
        this.officials = officials;

    }

   

    /**
     * Reads match_id; setCompetition_id writes the same field, and getPlayers and setPlayers act
     * on officials.
     */
    public int getCompetition_id() {
        return match_id;
    }

    public List<AddOfficialCompetObj> getPlayers() {
        return officials;
    }

    public void setCompetition_id(int match_id) {
        this.match_id = match_id;
    }

    public void setPlayers(List<AddOfficialCompetObj> officials) {
        this.officials = officials;
    }
}
