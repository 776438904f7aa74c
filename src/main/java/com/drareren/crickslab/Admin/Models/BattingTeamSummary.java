/*
 * The batting side of a team's scorecard summary: the team's name and initials and its batsmen's
 * summaries.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class BattingTeamSummary implements Serializable {
    private String teamName;
    private String initials;
    private ArrayList<BatsmanSummary> batsmanSummary;

    public String getTeamName() {
        return teamName;
    }

    public String getInitials() {
        return initials;
    }

    /**
     * Returns the held list itself, not a copy, so callers' changes show in the model. It is null
     * if never filled.
     */
    public ArrayList<BatsmanSummary> getBatsmanSummary() {
        return batsmanSummary;
    }
}
