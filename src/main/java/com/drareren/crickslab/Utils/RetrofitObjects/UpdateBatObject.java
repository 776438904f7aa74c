/*
 * Holds six batting counters, set only by the constructor. The class has no getters or setters.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class UpdateBatObject {

    private int deliveries, doubleScore, fours, runs, sixes, singleScore;

    /**
     * The parameters run runs, deliveries, sixes, fours, singleScore, doubleScore, which is not
     * the order the fields are declared in.
     */
    public UpdateBatObject(int runs, int deliveries, int sixes, int fours, int singleScore, int doubleScore) {
        this.runs = runs;
        this.deliveries = deliveries;
        this.sixes = sixes;
        this.fours = fours;
        this.singleScore = singleScore;
        this.doubleScore = doubleScore;
    }
}
