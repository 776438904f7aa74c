/*
 * Holds the same batting figures as BattingDetails: runs, boundaries, dots, counts of ones to
 * threes, balls faced, strike rate and retirement text. Unlike BattingDetails, it is not
 * Serializable and its getters return fields unchanged.
 */
package com.drareren.crickslab.Models;

public class BattingStats {
    private int runs;
    private int fours;
    private int sixes;
    private int trippleScore;
    private int doubleScore;
    private int singleScore;
    private int dots;
    private int deliveries;
    private String strikeRate;
    private String retired;

    public int getRuns() {
        return runs;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public int getFours() {
        return fours;
    }

    public void setFours(int fours) {
        this.fours = fours;
    }

    public int getSixes() {
        return sixes;
    }

    public void setSixes(int sixes) {
        this.sixes = sixes;
    }

    public int getTrippleScore() {
        return trippleScore;
    }

    public void setTrippleScore(int trippleScore) {
        this.trippleScore = trippleScore;
    }

    public int getDoubleScore() {
        return doubleScore;
    }

    public void setDoubleScore(int doubleScore) {
        this.doubleScore = doubleScore;
    }

    public int getSingleScore() {
        return singleScore;
    }

    public void setSingleScore(int singleScore) {
        this.singleScore = singleScore;
    }

    public int getDots() {
        return dots;
    }

    public void setDots(int dots) {
        this.dots = dots;
    }

    public int getDeliveries() {
        return deliveries;
    }

    public void setDeliveries(int deliveries) {
        this.deliveries = deliveries;
    }

    /**
     * No fallback: returns null when unset, whereas BattingDetails substitutes "0.0".
     */
    public String getStrikeRate() {
        return strikeRate;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate;
    }

    /**
     * Returns null when unset, so callers that display it must handle that case themselves.
     */
    public String getRetired() {
        return retired;
    }

    public void setRetired(String retired) {
        this.retired = retired;
    }
}
