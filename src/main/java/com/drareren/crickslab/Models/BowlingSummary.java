/*
 * Holds one bowling summary as plain fields: most figures are stored as strings, four are int
 * counts, and there is a title. Most string getters fill in a missing figure when read. If the
 * field is null or empty, they write "0" for counts or "0.0" for averages and rates into the field
 * and return it. Setters store what they are given, except setEconomyRate, which applies the "0.0"
 * default on write. The four extras, fours and sixes getters, and getSummaryTitle, return the
 * field as is and can yield null.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BowlingSummary {


    /**
     * Read through getBallsCount, which turns null or "" into "0" and keeps that value in the
     * field.
     */
    private String ballsCount;
    /**
     * The two best-bowling values and the innings and match counts are ints, so they read 0 when
     * never set and need no null check.
     */
    private int bestBowlingInnings;
    private int bestBowlingMatch;
    private String bowlingAverage;
    private String economyRate;
    private String fiveAndMoreWickets;
    private int inningsCount;
    private int matchesCount;
    private String strikeRate;
    private String summaryTitle;
    private String tenWickets;

    /**
     * Only four fields here carry @Expose and @SerializedName, and each name repeats its field name.
     */
    @Expose
    @SerializedName("totalExtraRuns")
    private String totalExtraRuns;

    @Expose
    @SerializedName("totalExtras")
    private String totalExtras;

    @Expose
    @SerializedName("totalFours")
    private String totalFours;
    private String totalMaidens;
    private String totalOvers;
    private String totalRuns;

    @Expose
    @SerializedName("totalSixes")
    private String totalSixes;
    private String totalWickets;
    private String twoAndMoreWickets;

    public String getBallsCount() {
        // Only null and the empty string count as missing; a blank such as " " is not empty and is
        // returned unchanged. The default is written back, so after the first read the field
        // itself holds "0" instead of null.
        if (ballsCount == null || ballsCount.isEmpty()) {
            ballsCount = "0";
        }
        return ballsCount;
    }

    public int getBestBowlingInnings() {
        return bestBowlingInnings;
    }

    public int getBestBowlingMatch() {
        return bestBowlingMatch;
    }

    public String getBowlingAverage() {
        // Rate-style figures default to "0.0" instead of "0"; for example, a null average reads
        // back as "0.0" and stays so in the field.
        if (bowlingAverage == null || bowlingAverage.isEmpty()) {
            bowlingAverage = "0.0";
        }
        return bowlingAverage;
    }

    public String getEconomyRate() {
        if (economyRate == null || economyRate.isEmpty()) {
            economyRate = "0.0";
        }
        return economyRate;
    }

    public String getFiveAndMoreWickets() {
        if (fiveAndMoreWickets == null || fiveAndMoreWickets.isEmpty()) {
            fiveAndMoreWickets = "0";
        }
        return fiveAndMoreWickets;
    }

    public int getInningsCount() {
        return inningsCount;
    }

    public int getMatchesCount() {
        return matchesCount;
    }

    public String getStrikeRate() {
        if (strikeRate == null || strikeRate.isEmpty()) {
            strikeRate = "0.0";
        }
        return strikeRate;
    }

    /**
     * No default here, so a summary never given a title returns null.
     */
    public String getSummaryTitle() {
        return summaryTitle;
    }

    public String getTenWickets() {
        if (tenWickets == null || tenWickets.isEmpty()) {
            tenWickets = "0";
        }
        return tenWickets;
    }

    /**
     * Like the other three annotated figures, no default is applied, so callers must handle null.
     */
    public String getTotalExtraRuns() {
        return totalExtraRuns;
    }

    public String getTotalExtras() {
        return totalExtras;
    }

    public String getTotalFours() {
        return totalFours;
    }

    public String getTotalMaidens() {
        if (totalMaidens == null || totalMaidens.isEmpty()) {
            totalMaidens = "0";
        }
        return totalMaidens;
    }

    public String getTotalOvers() {
        if (totalOvers == null || totalOvers.isEmpty()) {
            totalOvers = "0";
        }
        return totalOvers;
    }

    public String getTotalRuns() {
        if (totalRuns == null || totalRuns.isEmpty()) {
            totalRuns = "0";
        }
        return totalRuns;
    }

    public String getTotalSixes() {
        return totalSixes;
    }

    public String getTotalWickets() {
        if (totalWickets == null || totalWickets.isEmpty()) {
            totalWickets = "0";
        }
        return totalWickets;
    }

    public String getTwoAndMoreWickets() {
        if (twoAndMoreWickets == null || twoAndMoreWickets.isEmpty()) {
            twoAndMoreWickets = "0";
        }
        return twoAndMoreWickets;
    }

    public void setBallsCount(String ballsCount) {
        this.ballsCount = ballsCount;
    }

    public void setBestBowlingInnings(int bestBowlingInnings) {
        this.bestBowlingInnings = bestBowlingInnings;
    }

    public void setBestBowlingMatch(int bestBowlingMatch) {
        this.bestBowlingMatch = bestBowlingMatch;
    }

    /**
     * Setters store the argument as given, null included; the null-or-empty default is applied
     * only later, when the matching getter is read.
     */
    public void setBowlingAverage(String bowlingAverage) {
        this.bowlingAverage = bowlingAverage;
    }

    public void setEconomyRate(String economyRate) {
        // Only this setter normalizes on write; for example, setEconomyRate("") stores "0.0".
        if (economyRate == null || economyRate.isEmpty()) {
            economyRate = "0.0";
        }
        this.economyRate = economyRate;
    }

    public void setFiveAndMoreWickets(String fiveAndMoreWickets) {
        this.fiveAndMoreWickets = fiveAndMoreWickets;
    }

    public void setInningsCount(int inningsCount) {
        this.inningsCount = inningsCount;
    }

    public void setMatchesCount(int matchesCount) {
        this.matchesCount = matchesCount;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate;
    }

    public void setSummaryTitle(String summaryTitle) {
        this.summaryTitle = summaryTitle;
    }

    public void setTenWickets(String tenWickets) {
        this.tenWickets = tenWickets;
    }

    public void setTotalExtraRuns(String totalExtraRuns) {
        this.totalExtraRuns = totalExtraRuns;
    }

    public void setTotalExtras(String totalExtras) {
        this.totalExtras = totalExtras;
    }

    public void setTotalFours(String totalFours) {
        this.totalFours = totalFours;
    }

    public void setTotalMaidens(String totalMaidens) {
        this.totalMaidens = totalMaidens;
    }

    public void setTotalOvers(String totalOvers) {
        this.totalOvers = totalOvers;
    }

    public void setTotalRuns(String totalRuns) {
        this.totalRuns = totalRuns;
    }

    public void setTotalSixes(String totalSixes) {
        this.totalSixes = totalSixes;
    }

    /**
     * setTotalWickets(null) is accepted; a later getTotalWickets call returns "0" and keeps it.
     */
    public void setTotalWickets(String totalWickets) {
        this.totalWickets = totalWickets;
    }

    public void setTwoAndMoreWickets(String twoAndMoreWickets) {
        this.twoAndMoreWickets = twoAndMoreWickets;
    }
}
