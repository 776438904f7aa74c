/*
 * Holds a bowler's aggregated figures: int counts for balls, runs, extras and wicket types, plus
 * two string fields for economy rate and overs. It is Serializable and has one getter and one
 * setter per field. The two string getters supply "0.0" for null or empty values. The int getters
 * need no default, since unset ints are 0.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class BowlingDetails implements Serializable{

    /**
     * Counts balls independently of totalOvers, and nothing here keeps the two consistent.
     */
    private int ballsCount;
    /**
     * Kept as a string, so the rate is shown in whatever format it was set with, and no division
     * by balls happens here.
     */
    private String econRate;
    private int totalDots;
    private int totalDoubles;
    private int totalExtraRuns;
    private int totalExtras;
    private int totalFours;
    private int totalMaidens;
    private int totalNos;
    /**
     * Overs is a string, unlike the int counts, so a value with a decimal part is kept as given.
     */
    private String totalOvers;
    private int totalRuns;
    private int totalSingles;
    private int totalSixes;
    private int totalTriples;
    private int totalWickets;
    private int totalWides;

    public int getBallsCount() {
        return ballsCount;
    }

    /**
     * Unlike BattingSummary, the "0.0" default is returned but not stored. The field keeps its
     * null or empty value, and each call checks again.
     */
    public String getEconRate() {
        if(econRate==null || econRate.isEmpty())
            return "0.0";
        else
            return econRate;
    }

    public int getTotalDots() {
        return totalDots;
    }

    public int getTotalDoubles() {
        return totalDoubles;
    }

    public int getTotalExtraRuns() {
        return totalExtraRuns;
    }

    public int getTotalExtras() {
        return totalExtras;
    }

    public int getTotalFours() {
        return totalFours;
    }

    public int getTotalMaidens() {
        return totalMaidens;
    }

    public int getTotalNos() {
        return totalNos;
    }

    /**
     * Follows the same rule as getEconRate: a value of "" yields "0.0", while "4.2" is returned as
     * is.
     */
    public String getTotalOvers() {
        if(totalOvers==null || totalOvers.isEmpty())
            return "0.0";
        else
            return totalOvers;
    }

    public int getTotalRuns() {
        return totalRuns;
    }

    public int getTotalSingles() {
        return totalSingles;
    }

    public int getTotalSixes() {
        return totalSixes;
    }

    public int getTotalTriples() {
        return totalTriples;
    }

    public int getTotalWickets() {
        return totalWickets;
    }

    public int getTotalWides() {
        return totalWides;
    }

    public void setBallsCount(int ballsCount) {
        this.ballsCount = ballsCount;
    }

    public void setEconRate(String econRate) {
        this.econRate = econRate;
    }

    public void setTotalDots(int totalDots) {
        this.totalDots = totalDots;
    }

    public void setTotalDoubles(int totalDoubles) {
        this.totalDoubles = totalDoubles;
    }

    public void setTotalExtraRuns(int totalExtraRuns) {
        this.totalExtraRuns = totalExtraRuns;
    }

    public void setTotalExtras(int totalExtras) {
        this.totalExtras = totalExtras;
    }

    public void setTotalFours(int totalFours) {
        this.totalFours = totalFours;
    }

    public void setTotalMaidens(int totalMaidens) {
        this.totalMaidens = totalMaidens;
    }

    public void setTotalNos(int totalNos) {
        this.totalNos = totalNos;
    }

    public void setTotalOvers(String totalOvers) {
        this.totalOvers = totalOvers;
    }

    public void setTotalRuns(int totalRuns) {
        this.totalRuns = totalRuns;
    }

    public void setTotalSingles(int totalSingles) {
        this.totalSingles = totalSingles;
    }

    public void setTotalSixes(int totalSixes) {
        this.totalSixes = totalSixes;
    }

    public void setTotalTriples(int totalTriples) {
        this.totalTriples = totalTriples;
    }

    public void setTotalWickets(int totalWickets) {
        this.totalWickets = totalWickets;
    }

    public void setTotalWides(int totalWides) {
        this.totalWides = totalWides;
    }
}
