/*
 * Describes the bowling side of an innings: team identity strings, over progress counters and the
 * Bowler currently bowling. These are held in a Serializable bean with plain accessors and no
 * checks.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class Bowling implements Serializable {
    private String team,teamName,teamLogo,teamInitials,bowlingStatus;
    private int team_id;
    /**
     * current and completed are ints, not booleans, and default to 0.
     */
    private int current;
    private int completed;
    /**
     * Holds the ball count for the over in progress, stored exactly as set with no upper bound
     * enforced.
     */
    private int currentOverballs;
    private int extraRuns;
    private int extraBalls;
    /**
     * Serialized together with this object, since Bowler is itself Serializable. It is null until
     * setCurrentBowler is called.
     */
    private Bowler currentBowler;
    public String getBowlingStatus() {
        return bowlingStatus;
    }

    public int getCompleted() {
        return completed;
    }

    public int getCurrent() {
        return current;
    }

    public Bowler getCurrentBowler() {
        return currentBowler;
    }

    public int getCurrentOverballs() {
        return currentOverballs;
    }

    public int getExtraBalls() {
        return extraBalls;
    }

    public int getExtraRuns() {
        return extraRuns;
    }

    /**
     * The property is named initials but reads the field teamInitials, so JSON mapped by field
     * name, as Gson does, uses the key teamInitials.
     */
    public String getInitials() {
        return teamInitials;
    }

    public String getTeam() {
        return team;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setBowlingStatus(String bowlingStatus) {
        this.bowlingStatus = bowlingStatus;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setCurrentBowler(Bowler currentBowler) {
        this.currentBowler = currentBowler;
    }

    public void setCurrentOverballs(int currentOverballs) {
        this.currentOverballs = currentOverballs;
    }

    public void setExtraBalls(int extraBalls) {
        this.extraBalls = extraBalls;
    }

    public void setExtraRuns(int extraRuns) {
        this.extraRuns = extraRuns;
    }

    /**
     * Writes teamInitials, and there is no setter named after the field itself.
     */
    public void setInitials(String teamInitials) {
        this.teamInitials = teamInitials;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }
}
