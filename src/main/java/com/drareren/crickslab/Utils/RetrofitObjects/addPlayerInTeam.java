/*
 * Wraps a list of PlayerIdModel entries. The list is kept as the caller's reference, so later
 * edits to it show through this object.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import java.util.ArrayList;

public class addPlayerInTeam {

    ArrayList<PlayerIdModel> players;

    public addPlayerInTeam(ArrayList<PlayerIdModel> players) {
        this.players = players;
    }

    public ArrayList<PlayerIdModel> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<PlayerIdModel> players) {
        this.players = players;
    }
}
