/*
 * Summarises a batting side: team name, id, logo and initials, extras, and run, maiden and wicket
 * totals, plus the current striker and non-striker as Batsman objects. Each field holds whatever
 * was last set; no total is computed from another here.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class Batting implements Serializable {
    private String team;
    /**
     * An int, so an unset id reads as 0, while the String team stays null.
     */
    private int team_id;
    private int extras;
    private int extraRuns;
    private String teamLogo;
    private String teamName;
    private String teamInitials;
    private int runs;
    private int totalMaidens;
    private int totalRuns;
    private int totalWickets;
    private int fallWickets;
    private Batsman striker;
    private Batsman nonStriker;


    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
    /**
     * getInitials and setInitials read and write teamInitials; no accessor uses the field's own
     * name.
     */
    public String getInitials() {
        return teamInitials;
    }

    public void setInitials(String teamInitials) {
        this.teamInitials = teamInitials;
    }
    public int getRuns() {
        return runs;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public int getTotalMaidens() {
        return totalMaidens;
    }

    public void setTotalMaidens(int totalMaidens) {
        this.totalMaidens = totalMaidens;
    }

    public int getTotalRuns() {
        return totalRuns;
    }

    public void setTotalRuns(int totalRuns) {
        this.totalRuns = totalRuns;
    }

    public int getTotalWickets() {
        return totalWickets;
    }

    public void setTotalWickets(int totalWickets) {
        this.totalWickets = totalWickets;
    }

    public int getFallWickets() {
        return fallWickets;
    }

    public void setFallWickets(int fallWickets) {
        this.fallWickets = fallWickets;
    }

    public Batsman getStriker() {
        return striker;
    }

    /**
     * Striker and non-striker are separate references, so swapping strike needs both setters. Each
     * Batsman also keeps its own onStrike flag, which this class does not update.
     */
    public void setStriker(Batsman striker) {
        this.striker = striker;
    }

    public Batsman getNonStriker() {
        return nonStriker;
    }

    public void setNonStriker(Batsman nonStriker) {
        this.nonStriker = nonStriker;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public int getExtras() {
        return extras;
    }

    public void setExtras(int extras) {
        this.extras = extras;
    }

    public int getExtraRuns() {
        return extraRuns;
    }

    public void setExtraRuns(int extraRuns) {
        this.extraRuns = extraRuns;
    }
}
