/*
 * Carries a club id together with a list of AddOfficialCompetObj entries held as officials.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class AddClubOfficial {

    private int club_id;
    private List<AddOfficialCompetObj> officials;


    public AddClubOfficial(int club_id, List<AddOfficialCompetObj> officials) {
        this.club_id = club_id;
        this.officials = officials;

    }

    /**
     * Only officials is assigned here, so club_id keeps the int default 0 until setCompetition_id
     * runs.
     */
    public AddClubOfficial(List<AddOfficialCompetObj> officials) {

        this.officials = officials;

    }

    /**
     * This getter and setCompetition_id read and write club_id, while getPlayers and setPlayers
     * act on officials.
     */
    public int getCompetition_id() {
        return club_id;
    }

    public List<AddOfficialCompetObj> getPlayers() {
        return officials;
    }

    public void setCompetition_id(int club_id) {
        this.club_id = club_id;
    }

    public void setPlayers(List<AddOfficialCompetObj> officials) {
        this.officials = officials;
    }


}
