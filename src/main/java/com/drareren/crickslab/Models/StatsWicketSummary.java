/*
 * Records one wicket entry: its wicketNumber, the teamRuns value, and the overNumber, which is
 * held as a String rather than a number.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class StatsWicketSummary implements Serializable {

    String overNumber;
    int teamRuns;
    int wicketNumber;

    public String getOverNumber() {
        return overNumber;
    }

    public int getTeamRuns() {
        return teamRuns;
    }

    public int getWicketNumber() {
        return wicketNumber;
    }

    public void setOverNumber(String overNumber) {
        this.overNumber = overNumber;
    }

    public void setTeamRuns(int teamRuns) {
        this.teamRuns = teamRuns;
    }

    public void setWicketNumber(int wicketNumber) {
        this.wicketNumber = wicketNumber;
    }
}
