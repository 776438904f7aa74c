/*
 * Pairs a competition id with a list of AddOfficialCompetObj entries held as officials, both set
 * by the one constructor.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class AddCompetOfficial {

    private int competition_id;
    private List<AddOfficialCompetObj> officials;


    public AddCompetOfficial(int competition_id, List<AddOfficialCompetObj> officials) {
        this.competition_id = competition_id;
        this.officials = officials;

    }

   

    public int getCompetition_id() {
        return competition_id;
    }

    /**
     * Returns officials; the getPlayers and setPlayers names both act on that field.
     */
    public List<AddOfficialCompetObj> getPlayers() {
        return officials;
    }

    public void setCompetition_id(int competition_id) {
        this.competition_id = competition_id;
    }

    public void setPlayers(List<AddOfficialCompetObj> officials) {
        this.officials = officials;
    }
}
