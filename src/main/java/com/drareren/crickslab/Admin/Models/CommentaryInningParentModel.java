/*
 * Serializable, so it can travel in bundles and intents. All fields are read-only through getters.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.Team;

import java.io.Serializable;

/** Commentary of one innings: the batting team, its score and the overs with their balls. */
public class CommentaryInningParentModel implements Serializable {
    private int inning_id;
    private Team battingTeam;
    /**
     * Runs and wickets are ints, so they read 0 when never set. Overs is kept as text.
     */
    private int runs;
    private int wickets;
    private String overs;
    private InningParentModel inningOversDetails;

    public int getInning_id() {
        return inning_id;
    }

    public Team getBattingTeam() {
        return battingTeam;
    }

    public int getRuns() {
        return runs;
    }

    public int getWickets() {
        return wickets;
    }

    public String getOvers() {
        return overs;
    }

    /**
     * Returns the held object, which holds the over-by-over details; it is null if absent.
     */
    public InningParentModel getInningOversDetails() {
        return inningOversDetails;
    }
}
