/*
 * Represents one over row of a bowling card: the bowler's display names, the over totals and the
 * list of BallDetail entries for that over. These are kept in a Serializable bean.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class BowlingScoreCard implements Serializable {
    /**
     * overNumber is a string while over_id is an int, so the two are set separately and never
     * checked against each other.
     */
    private String name, avatar,  intials, shortName, overNumber;
    /**
     * Completion is stored as text, not a boolean, and is returned exactly as set.
     */
    private String isOverCompleted;
    private int totalRuns,totalWickets,totalMaidens,totalOvers, over_id;
    /**
     * Package-private and null until setBalls is called. Serializing a card whose list holds
     * entries requires BallDetail to be Serializable, or writeObject throws
     * NotSerializableException.
     */
    ArrayList<BallDetail> balls;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the same list object, so adding or removing balls through it changes this card.
     */
    public ArrayList<BallDetail> getBalls() {
        return balls;
    }

    public String getIntials() {
        return intials;
    }

    public String getIsOverCompleted() {
        return isOverCompleted;
    }

    public String getName() {
        return name;
    }

    public String getOverNumber() {
        return overNumber;
    }

    public int getOver_id() {
        return over_id;
    }

    public String getShortName() {
        return shortName;
    }

    public int getTotalMaidens() {
        return totalMaidens;
    }

    public int getTotalOvers() {
        return totalOvers;
    }

    public int getTotalRuns() {
        return totalRuns;
    }

    public int getTotalWickets() {
        return totalWickets;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalls(ArrayList<BallDetail> balls) {
        this.balls = balls;
    }

    public void setIntials(String intials) {
        this.intials = intials;
    }

    public void setIsOverCompleted(String isOverCompleted) {
        this.isOverCompleted = isOverCompleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverNumber(String overNumber) {
        this.overNumber = overNumber;
    }

    public void setOver_id(int over_id) {
        this.over_id = over_id;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTotalMaidens(int totalMaidens) {
        this.totalMaidens = totalMaidens;
    }

    public void setTotalOvers(int totalOvers) {
        this.totalOvers = totalOvers;
    }

    public void setTotalRuns(int totalRuns) {
        this.totalRuns = totalRuns;
    }

    public void setTotalWickets(int totalWickets) {
        this.totalWickets = totalWickets;
    }
}
