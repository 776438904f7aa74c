/*
 * Holds a revised target: overs as a double, runs, a winner id, an inning id and three strings.
 * The two-argument constructor sets only overs and description, leaving inning_id and both counts
 * at 0 and resultType and actions null. The seven-argument constructor fills every field. Setters
 * let a caller complete the short form afterwards.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class ReviseTargetObject {

    private int inning_id;
    /**
     * Kept exactly as given, so a fractional value such as 12.5 is neither rounded nor converted
     * here.
     */
    private double overs;
    private int runs;
    private int winner_id;
    private String resultType;
    private String actions;
    private String description;


    public ReviseTargetObject(double overs, String description) {
        this.overs = overs;
        this.description = description;
        // Both fields already default to 0, so these assignments leave the same state as omitting
        // them.
        runs= 0;
        winner_id = 0;
    }

    /**
     * The parameters run resultType, actions, description in that order. The body assigns
     * description before actions, which has no effect because the fields are independent.
     */
    public ReviseTargetObject(int inning_id, double overs, int runs, int winner_id, String resultType, String actions, String description) {
        this.inning_id = inning_id;
        this.overs = overs;
        this.runs = runs;
        this.winner_id = winner_id;
        this.resultType = resultType;
        this.description = description;
        this.actions = actions;
    }

    public String getActions() { return actions; }

    public String getDescription() { return description; }

    public int getInning_id() { return inning_id; }

    public double getOvers() {
        return overs;
    }

    public String getResultType() {
        return resultType;
    }

    public int getRuns() {
        return runs;
    }

    public int getWinner_id() {
        return winner_id;
    }

    public void setActions(String actions) { this.actions = actions; }

    public void setDescription(String description) { this.description = description; }

    public void setInning_id(int inning_id) { this.inning_id = inning_id; }

    public void setOvers(double overs) {
        this.overs = overs;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setWinner_id(int winner_id) {
        this.winner_id = winner_id;
    }
}
