/*
 * Holds the three ids that open scoring, two batsmen and a bowler, all set together by the
 * constructor.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class StartScoringObject {
    private int first_batsman;
    private int second_batsman;
    private int bowler_id;

    /**
     * The order is first_batsman, second_batsman, bowler_id. Nothing checks that the two batsman
     * ids differ.
     */
    public StartScoringObject(int first_batsman, int second_batsman, int bowler_id) {
        this.first_batsman = first_batsman;
        this.second_batsman = second_batsman;
        this.bowler_id = bowler_id;
    }

    public int getBowler_id() {
        return bowler_id;
    }

    public int getFirst_batsman() {
        return first_batsman;
    }

    public int getSecond_batsman() {
        return second_batsman;
    }

    public void setBowler_id(int bowler_id) {
        this.bowler_id = bowler_id;
    }

    public void setFirst_batsman(int first_batsman) {
        this.first_batsman = first_batsman;
    }

    public void setSecond_batsman(int second_batsman) {
        this.second_batsman = second_batsman;
    }
}
