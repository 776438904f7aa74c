/*
 * Holds score figures for an inning. Counts are primitive ints that default to 0, while rates,
 * projected score, target and current over are Strings stored unparsed. Nothing is computed or
 * checked here, so each getter returns exactly what was set or decoded.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class InningSummary implements Serializable {
    private int totalRuns;
    private int totalRetired;
    private int extraRuns;
    private int completedOvers;
    /**
     * A primitive boolean, so it is false unless set.
     */
    private boolean lastManStand;
    /**
     * Strings rather than numbers, so callers must parse them before any arithmetic. A missing
     * value is null rather than 0.
     */
    private String projectedScore;
    private String reqRunRate;
    private String targetRuns;
    private String summary;
    private String currentOver;

    public int getCompletedOvers() {
        return completedOvers;
    }

    public String getCurrentOver() {
        return currentOver;
    }

    public int getExtraRuns() {
        return extraRuns;
    }

    public String getProjectedScore() {
        return projectedScore;
    }

    public String getReqRunRate() {
        return reqRunRate;
    }

    /**
     * Reads runRate, which is declared at the end of the class. Java lets methods use fields
     * declared below them, so the declaration can move freely.
     */
    public String getRunRate() {
        return runRate;
    }

    public String getSummary() {
        return summary;
    }

    public String getTargetRuns() {
        return targetRuns;
    }

    public int getTotalRetired() {
        return totalRetired;
    }

    public int getTotalRuns() {
        return totalRuns;
    }

    public boolean isLastManStand() {
        return lastManStand;
    }

    public void setCompletedOvers(int completedOvers) {
        this.completedOvers = completedOvers;
    }

    public void setCurrentOver(String currentOver) {
        this.currentOver = currentOver;
    }

    public void setExtraRuns(int extraRuns) {
        this.extraRuns = extraRuns;
    }

    public void setLastManStand(boolean lastManStand) {
        this.lastManStand = lastManStand;
    }

    public void setProjectedScore(String projectedScore) {
        this.projectedScore = projectedScore;
    }

    public void setReqRunRate(String reqRunRate) {
        this.reqRunRate = reqRunRate;
    }

    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTargetRuns(String targetRuns) {
        this.targetRuns = targetRuns;
    }

    public void setTotalRetired(int totalRetired) {
        this.totalRetired = totalRetired;
    }

    public void setTotalRuns(int totalRuns) {
        this.totalRuns = totalRuns;
    }

    private String runRate;

}
