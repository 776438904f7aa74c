/*
 * Groups one Batsman, one Bowler and one Inning into a single Serializable object, so a batting
 * figure, a bowling figure and the innings state can travel together. The accessors store and
 * return references with no checks.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class BatBowlStatsUpdate implements Serializable {
    private Batsman batting;
    private Bowler bowling;
    private Inning inning;

    public Batsman getBatting() {
        return batting;
    }

    public void setBatting(Batsman batting) {
        this.batting = batting;
    }

    public Bowler getBowling() {
        return bowling;
    }

    public void setBowling(Bowler bowling) {
        this.bowling = bowling;
    }

    public Inning getInning() {
        return inning;
    }

    public void setInning(Inning inning) {
        this.inning = inning;
    }
}
