/*
 * Extends StatsTeamBase with three FieldDetItem lists named givenRuns, missedWickets and
 * savedRuns. Each list starts null and is shared by reference through plain getters and setters.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

public class FieldingBadgesParent extends StatsTeamBase {
    /**
     * None of these fields has an annotation, so any Gson mapping uses these exact field names as
     * keys.
     */
    ArrayList<FieldDetItem> givenRuns;
    ArrayList<FieldDetItem> missedWickets;
    ArrayList<FieldDetItem> savedRuns;

    public ArrayList<FieldDetItem> getGivenRuns() {
        return givenRuns;
    }

    public ArrayList<FieldDetItem> getMissedWickets() {
        return missedWickets;
    }

    public ArrayList<FieldDetItem> getSavedRuns() {
        return savedRuns;
    }

    public void setGivenRuns(ArrayList<FieldDetItem> givenRuns) {
        this.givenRuns = givenRuns;
    }

    public void setMissedWickets(ArrayList<FieldDetItem> missedWickets) {
        this.missedWickets = missedWickets;
    }

    public void setSavedRuns(ArrayList<FieldDetItem> savedRuns) {
        this.savedRuns = savedRuns;
    }
}
