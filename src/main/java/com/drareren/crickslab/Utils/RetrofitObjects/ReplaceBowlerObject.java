/*
 * Holds a bowler swap as two int ids, comments, a type string and a list of BowlerOvers, all given
 * to the one constructor. The overs list is stored as the same reference the caller passed, so
 * later edits to that list show through this object.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Admin.Models.BowlerOvers;

import java.util.ArrayList;

public class ReplaceBowlerObject {
    private int to_bowler;
    private int from_bowler;
    private String comments;
    private String type;
    /**
     * Filled only by the constructor; no method here reads or replaces it.
     */
    private ArrayList<BowlerOvers> overs;


    /**
     * to_bowler comes before from_bowler, and swapping the two ints still compiles.
     */
    public ReplaceBowlerObject(int to_bowler, int from_bowler, String comments, String type, ArrayList<BowlerOvers> overs) {
        this.to_bowler = to_bowler;
        this.from_bowler = from_bowler;
        this.comments = comments;
        this.type = type;
        this.overs = overs;
    }

    public String getComments() {
        return comments;
    }

    public int getFrom_bowler() {
        return from_bowler;
    }

    public int getTo_bowler() {
        return to_bowler;
    }

    public String getType() { return type; }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setFrom_bowler(int from_bowler) {
        this.from_bowler = from_bowler;
    }

    public void setTo_bowler(int to_bowler) {
        this.to_bowler = to_bowler;
    }

    public void setType(String type) { this.type = type; }

}
