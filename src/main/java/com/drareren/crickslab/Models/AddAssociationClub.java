/*
 * Wraps a list of AddOfficialCompetObj entries under clubs; the constructor keeps the caller's
 * list itself, so later edits to it show through getClubs.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class AddAssociationClub {

    private List<AddOfficialCompetObj> clubs;


    public AddAssociationClub(List<AddOfficialCompetObj> clubs) {
        this.clubs = clubs;

    }


    public List<AddOfficialCompetObj> getClubs() {
        return clubs;
    }



    public void setClubs(List<AddOfficialCompetObj> clubs) {
        this.clubs = clubs;
    }
}
