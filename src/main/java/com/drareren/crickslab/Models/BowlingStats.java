/*
 * Holds the same bowling figures as BowlingDetails, but is not Serializable and applies different
 * defaults. getTotalOvers returns "0" only for null, getTotalWickets clamps values to zero, and
 * getEconRate returns the raw value. The setters store their argument without checks.
 */
package com.drareren.crickslab.Models;

public class BowlingStats {

    /**
     * ballsCount and totalOvers are set separately, and nothing here keeps them in step.
     */
    private int ballsCount;
    /**
     * Kept as a string with no default, so getEconRate can return null.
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
     * Overs is kept as a string, and an empty value is stored and returned rather than replaced.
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

    public String getEconRate() {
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
     * Only null is replaced, and by "0", not "0.0". An unset value reads "0", while "" is returned
     * as "", and the default is not stored back.
     */
    public String getTotalOvers() {
        if(totalOvers==null)
            return "0";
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

    /**
     * Any value below 1 reads as 0, so a negative count never reaches the caller. For example,
     * after setTotalWickets(-2) this reads 0, while 3 reads 3. The field itself keeps the value
     * that was set.
     */
    public int getTotalWickets() {
        if(totalWickets < 1)
            return 0;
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

    /**
     * Stores negative values unchanged, and only the getter clamps them.
     */
    public void setTotalWickets(int totalWickets) {
        this.totalWickets = totalWickets;
    }

    public void setTotalWides(int totalWides) {
        this.totalWides = totalWides;
    }
}
