/*
 * The bowling side of a team's scorecard summary: the team's name and initials and its bowlers'
 * summaries.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class BowlingTeamSummary implements Serializable {
    private String teamName;
    private String initials;
    private ArrayList<BowlerSummary> bowlingSummary;

    public String getTeamName() {
        return teamName;
    }

    public String getInitials() {
        return initials;
    }

    /**
     * Returns the held list itself, so edits by callers change the model. It is null if never set.
     */
    public ArrayList<BowlerSummary> getBowlingSummary() {
        return bowlingSummary;
    }
}
