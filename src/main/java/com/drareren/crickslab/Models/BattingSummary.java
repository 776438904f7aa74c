/*
 * Holds one batting summary as strings and ints, filled by Gson or by the setters and read through
 * the getters. Most string getters replace a null or empty value with a zero text and store it
 * back, so the first read changes the field. Ratio values become "0.0" and counts become "0".
 * getRuns, getDots and getSummaryTitle pass their field through unchanged and can return null. The
 * int fields need no default because they start at 0.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BattingSummary {

    @SerializedName("runs")
    @Expose
    private String runs;
    @SerializedName("dots")
    @Expose
    private String dots;
    /**
     * matchesCount, highestRuns and inningsCount are ints, so they read as 0 when never set,
     * unlike the string statistics below.
     */
    private int matchesCount;
    private int highestRuns;
    /**
     * The remaining statistics are kept as strings, so they are shown as received and no
     * arithmetic happens here.
     */
    private String totalRuns;
    private String summaryTitle;
    private String averageRuns;
    private String strikeRate;
    private String fours;
    private String sixes;
    private int inningsCount;
    private String battingAverage;
    private String deliveries;
    private String hundreds;
    private String doubleHundreds;
    private String fifties;
    private String notOutCount;
    private String outCount;

    /**
     * A null or "" average is overwritten with "0.0", and that value is returned from then on,
     * until a setter puts in another null or empty value.
     */
    public String getAverageRuns() {
        if(averageRuns==null || averageRuns.isEmpty()){
            averageRuns = "0.0";
        }
        return averageRuns;
    }

    public String getBattingAverage() {
        if(battingAverage==null || battingAverage.isEmpty()){
            battingAverage = "0.0";
        }
        return battingAverage;
    }

    /**
     * Count getters like this one use "0" rather than "0.0". For example, a summary whose
     * deliveries arrived as "" returns "0" and keeps it.
     */
    public String getDeliveries() {
        if(deliveries==null || deliveries.isEmpty()){
            deliveries = "0";
        }
        return deliveries;
    }

    /**
     * No default here, so this returns null when the dots key was absent.
     */
    public String getDots() {
        return dots;
    }

    public String getDoubleHundreds() {
        if(doubleHundreds==null || doubleHundreds.isEmpty()){
            doubleHundreds="0";
        }
        return doubleHundreds;
    }

    public String getFifties() {
        if(fifties==null || fifties.isEmpty()){
            fifties="0";
        }
        return fifties;
    }

    public String getFours() {
        if(fours==null || fours.isEmpty()){
            fours = "0";
        }
        return fours;
    }

    public int getHighestRuns() {
        return highestRuns;
    }

    public String getHundreds() {
        if(hundreds==null || hundreds.isEmpty()){
            hundreds = "0";
        }
        return hundreds;
    }

    public int getInningsCount() {
        return inningsCount;
    }

    public int getMatchesCount() {
        return matchesCount;
    }

    public String getNotOutCount() {
        if(notOutCount==null || notOutCount.isEmpty()){
            notOutCount = "0";
        }
        return notOutCount;
    }

    public String getOutCount() {
        if(outCount==null || outCount.isEmpty()){
            outCount = "0";
        }
        return outCount;
    }

    public String getRuns() {
        return runs;
    }

    public String getSixes() {
        if(sixes==null || sixes.isEmpty()){
            sixes="0";
        }
        return sixes;
    }

    /**
     * The rate uses the decimal default "0.0", the same as the two averages.
     */
    public String getStrikeRate() {
        if(strikeRate==null || strikeRate.isEmpty()){
            strikeRate = "0.0";
        }
        return strikeRate;
    }

    public String getSummaryTitle() {
        return summaryTitle;
    }

    public String getTotalRuns() {
        if(totalRuns==null || totalRuns.isEmpty()){
            totalRuns = "0";
        }
        return totalRuns;
    }

    public void setAverageRuns(String averageRuns) {
        this.averageRuns = averageRuns;
    }

    public void setBattingAverage(String battingAverage) {
        this.battingAverage = battingAverage;
    }

    public void setDeliveries(String deliveries) {
        this.deliveries = deliveries;
    }

    public void setDots(String dots) {
        this.dots = dots;
    }

    public void setDoubleHundreds(String doubleHundreds) {
        this.doubleHundreds = doubleHundreds;
    }

    public void setFifties(String fifties) {
        this.fifties = fifties;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public void setHighestRuns(int highestRuns) {
        this.highestRuns = highestRuns;
    }

    public void setHundreds(String hundreds) {
        this.hundreds = hundreds;
    }

    public void setInningsCount(int inningsCount) {
        this.inningsCount = inningsCount;
    }

    public void setMatchesCount(int matchesCount) {
        this.matchesCount = matchesCount;
    }

    public void setNotOutCount(String notOutCount) {
        this.notOutCount = notOutCount;
    }

    public void setOutCount(String outCount) {
        this.outCount = outCount;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate;
    }

    public void setSummaryTitle(String summaryTitle) {
        this.summaryTitle = summaryTitle;
    }

    public void setTotalRuns(String totalRuns) {
        this.totalRuns = totalRuns;
    }
}
