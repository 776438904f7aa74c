/*
 * Holds one batter's figures: runs, fours, sixes, balls faced, dots, and counts of ones, twos and
 * threes, plus retirement text and a strike rate kept as strings. The two string getters
 * substitute fixed text for null or empty values, so they always return a non-null string. The int
 * fields default to 0.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class BattingDetails implements Serializable {
    private int runs;
    private int fours;
    private int sixes;
    private String retired;
    /**
     * Kept as text, so no division or rounding happens here; the value is returned as stored.
     */
    private String strikeRate;
    private int deliveries;
    private int dots;
    private int singleScore;
    private int doubleScore;
    private int trippleScore;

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

    public String getRetired() {
        // Both null and "" map to "N/A". A string of spaces is not empty, so it passes through
        // unchanged.
        if(this.retired==null || this.retired.isEmpty()){
            return "N/A";
        }
        return retired;
    }

    public void setRetired(String retired) {
        this.retired = retired;
    }

    public String getStrikeRate() {
        // Returns "0.0" when nothing, or an empty string, has been set.
        if(this.strikeRate==null || this.strikeRate.isEmpty()){
            return "0.0";
        }
        return strikeRate;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate;
    }

    public int getDeliveries() {
        return deliveries;
    }

    public void setDeliveries(int deliveries) {
        this.deliveries = deliveries;
    }

    public int getDots() {
        return dots;
    }

    public void setDots(int dots) {
        this.dots = dots;
    }

    public int getSingleScore() {
        return singleScore;
    }

    public void setSingleScore(int singleScore) {
        this.singleScore = singleScore;
    }

    public int getDoubleScore() {
        return doubleScore;
    }

    public void setDoubleScore(int doubleScore) {
        this.doubleScore = doubleScore;
    }

    public int getTrippleScore() {
        return trippleScore;
    }

    public void setTrippleScore(int trippleScore) {
        this.trippleScore = trippleScore;
    }
}
