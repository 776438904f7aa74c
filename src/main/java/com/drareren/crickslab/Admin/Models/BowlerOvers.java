/*
 * Serializable per-over record holding the over id, current ball, runs, wickets, extra runs, extra
 * balls, run rate, completion flag, avatar, record and match ids, and a selection flag. Everything
 * is exposed through plain getters and setters, with no derived values.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class BowlerOvers implements Serializable
{

    /**
     * overID and id are separate fields with separate accessors, so setting one leaves the other
     * unchanged.
     */
    private int overID,currentBall;

    private int totalRuns,wickets,extraRuns;

    /**
     * isOverCompleted is a String, not a boolean, and getRunRate returns null when unset; unlike
     * the summary classes there is no "0.0" fallback.
     */
    private String runRate,isOverCompleted, avatar;
    /**
     * These ints default to 0 until their setters are called.
     */
    private int extraBalls,id,match_id;
    /**
     * Defaults to false; it is read through isSelected and changed through setSelected.
     */
    private boolean isSelected;


    public int getCurrentBall() {
        return currentBall;
    }

    public void setCurrentBall(int currentBall) {
        this.currentBall = currentBall;
    }

    public int getTotalRuns() {
        return totalRuns;
    }

    public void setTotalRuns(int totalRuns) {
        this.totalRuns = totalRuns;
    }

    public int getWickets() {
        return wickets;
    }

    public void setWickets(int wickets) {
        this.wickets = wickets;
    }

    public int getExtraRuns() {
        return extraRuns;
    }

    public void setExtraRuns(int extraRuns) {
        this.extraRuns = extraRuns;
    }

    public String getRunRate() {
        return runRate;
    }

    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public String getIsOverCompleted() {
        return isOverCompleted;
    }

    public void setIsOverCompleted(String isOverCompleted) {
        this.isOverCompleted = isOverCompleted;
    }

    public int getExtraBalls() {
        return extraBalls;
    }

    public void setExtraBalls(int extraBalls) {
        this.extraBalls = extraBalls;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMatch_id() {
        return match_id;
    }

    public int getOverID() {
        return overID;
    }

    public void setOverID(int overID) {
        this.overID = overID;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
