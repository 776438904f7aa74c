/*
 * Holds a summary of ball and over counts for an innings: balls bowled, left and lost, revised
 * balls and overs, runs, wickets, a resources value and a text summary. Nothing is computed here,
 * and each getter returns what its setter or deserialization stored, so the fields can disagree.
 * Counts in balls are ints, while overs appear both as Strings and as doubles.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class DLSummary implements Serializable {
    /**
     * No relation is kept between the ball counts. With totalBalls 120 and ballsBowled 30,
     * ballsLeft stays at whatever was set (0 by default) until setBallsLeft(90) is called. The
     * fields have no access modifier, so same-package code can write them directly.
     */
    int ballsBowled;

    int ballsLeft;

    int ballsLeftAfterLost;

    /**
     * completedOvers, lostOvers and totalOvers are Strings, while oversLeft, oversLeftAfterLost
     * and revisedOvers are doubles; convert before comparing across them.
     */
    String completedOvers;

    int lostBalls;

    String lostOvers;

    double oversLeft;

    double oversLeftAfterLost;

    int revisedBalls;

    double revisedOvers;

    int runsScored;

    String summary;

    int totalBalls;

    /**
     * A String, not a number; parse it before arithmetic.
     */
    String totalInningResources;

    String totalOvers;

    int wicketDown;

    public int getBallsBowled() {
        return ballsBowled;
    }

    public int getBallsLeft() {
        return ballsLeft;
    }

    public int getBallsLeftAfterLost() {
        return ballsLeftAfterLost;
    }

    public String getCompletedOvers() {
        return completedOvers;
    }

    public int getLostBalls() {
        return lostBalls;
    }

    public String getLostOvers() {
        return lostOvers;
    }

    public double getOversLeft() {
        return oversLeft;
    }

    public double getOversLeftAfterLost() {
        return oversLeftAfterLost;
    }

    public int getRevisedBalls() {
        return revisedBalls;
    }

    public double getRevisedOvers() {
        return revisedOvers;
    }

    public int getRunsScored() {
        return runsScored;
    }

    public String getSummary() {
        return summary;
    }

    public int getTotalBalls() {
        return totalBalls;
    }

    public String getTotalInningResources() {
        return totalInningResources;
    }

    public String getTotalOvers() {
        return totalOvers;
    }

    public int getWicketDown() {
        return wicketDown;
    }

    public void setBallsBowled(int ballsBowled) {
        this.ballsBowled = ballsBowled;
    }

    public void setBallsLeft(int ballsLeft) {
        this.ballsLeft = ballsLeft;
    }

    public void setBallsLeftAfterLost(int ballsLeftAfterLost) {
        this.ballsLeftAfterLost = ballsLeftAfterLost;
    }

    public void setCompletedOvers(String completedOvers) {
        this.completedOvers = completedOvers;
    }

    public void setLostBalls(int lostBalls) {
        this.lostBalls = lostBalls;
    }

    public void setLostOvers(String lostOvers) {
        this.lostOvers = lostOvers;
    }

    public void setOversLeft(double oversLeft) {
        this.oversLeft = oversLeft;
    }

    public void setOversLeftAfterLost(double oversLeftAfterLost) {
        this.oversLeftAfterLost = oversLeftAfterLost;
    }

    public void setRevisedBalls(int revisedBalls) {
        this.revisedBalls = revisedBalls;
    }

    public void setRevisedOvers(double revisedOvers) {
        this.revisedOvers = revisedOvers;
    }

    public void setRunsScored(int runsScored) {
        this.runsScored = runsScored;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTotalBalls(int totalBalls) {
        this.totalBalls = totalBalls;
    }

    public void setTotalInningResources(String totalInningResources) {
        this.totalInningResources = totalInningResources;
    }

    public void setTotalOvers(String totalOvers) {
        this.totalOvers = totalOvers;
    }

    public void setWicketDown(int wicketDown) {
        this.wicketDown = wicketDown;
    }
}
