/*
 * Pairs a team_id with a list of SquadModel entries. The list is kept by reference and, being
 * package-private, is also reachable directly from this package.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import java.util.ArrayList;

public class addSquadInTeam {

    private int team_id;
    ArrayList<SquadModel> players;

    public addSquadInTeam(int team_id, ArrayList<SquadModel> players) {
        this.team_id = team_id;
        this.players = players;
    }

    public ArrayList<SquadModel> getPlayers() {
        return players;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setPlayers(ArrayList<SquadModel> players) {
        this.players = players;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }
}
