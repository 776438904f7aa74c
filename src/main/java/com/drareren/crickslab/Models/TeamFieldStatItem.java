package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * The batting team's position when a fielding chance came: overs bowled and runs/wickets.
 */
public class TeamFieldStatItem implements Serializable {
    private String overs;
    private int runs;
    private int wickets;

    public String getOvers() {
        return overs;
    }

    public int getRuns() {
        return runs;
    }

    public int getWickets() {
        return wickets;
    }
}
