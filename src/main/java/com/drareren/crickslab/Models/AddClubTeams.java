/*
 * Wraps one list of AddOfficialCompetObj entries under teams, reached through the getPlayers and
 * setPlayers pair.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class AddClubTeams {

    private List<AddOfficialCompetObj> teams;

    public AddClubTeams(  List<AddOfficialCompetObj> teams) {



        this.teams = teams;


    }

   

    public List<AddOfficialCompetObj> getPlayers() {
        return teams;
    }



    public void setPlayers(List<AddOfficialCompetObj> teams) {
        this.teams = teams;
    }
}
