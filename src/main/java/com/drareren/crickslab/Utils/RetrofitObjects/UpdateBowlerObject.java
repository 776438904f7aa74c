/*
 * Holds six bowling totals as ints, set only by the constructor, with no accessors.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class UpdateBowlerObject {
    private int totalOvers, totalRuns, totalExtraRuns, totalWickets, totalNos, totalWides;

    /**
     * totalOvers is an int, so only whole overs can be carried.
     */
    public UpdateBowlerObject(int totalOvers, int totalRuns, int totalExtraRuns, int totalWickets, int totalNos, int totalWides) {
        this.totalOvers = totalOvers;
        this.totalRuns = totalRuns;
        this.totalExtraRuns = totalExtraRuns;
        this.totalWickets = totalWickets;
        this.totalNos = totalNos;
        this.totalWides = totalWides;
    }

}
