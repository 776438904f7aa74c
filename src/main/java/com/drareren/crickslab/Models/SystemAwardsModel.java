/*
 * Splits SystemAwardObj entries into two lists, one for matches and one for tournaments. Both are
 * null until set, and each getter returns the same list object that was stored.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

public class SystemAwardsModel {

    private ArrayList<SystemAwardObj> matches;
    private ArrayList<SystemAwardObj> tournaments;

    public ArrayList<SystemAwardObj> getMatches() {
        return matches;
    }

    public ArrayList<SystemAwardObj> getTournaments() {
        return tournaments;
    }

    public void setMatches(ArrayList<SystemAwardObj> matches) {
        this.matches = matches;
    }

    public void setTournaments(ArrayList<SystemAwardObj> tournaments) {
        this.tournaments = tournaments;
    }
}
