/*
 * Holds the state of one over as plain properties: the per-ball details, batting and bowler
 * summaries, ball and run counters, and a completion flag kept as a String. Every getter returns
 * the stored reference and every setter replaces it with no copying or checks. Values stay null or
 * zero until set, and list changes made by a caller show up in this object.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.BallDetail;
import com.drareren.crickslab.Models.Batting;
import com.drareren.crickslab.Models.Bowler;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also serializes the referenced BallDetail, Batting and Bowler
 * objects and the lists, so each of those must be serializable or writing fails with
 * NotSerializableException.
 */
public class CommentOverDetail implements Serializable {
    private ArrayList<BallDetail> ballsDetails;
    private Batting battingSummary;
    private Bowler bowlerSummary;
    private int currentBall;
    private int extraBalls;
    private int id;
    /**
     * Kept as a String, not a boolean; no value of it is interpreted here.
     */
    private String isOverCompleted;
    private int overNumber;
    private int overRuns;
    /**
     * Boxed Integers, so elements may be null; unboxing a null element throws
     * NullPointerException.
     */
    private ArrayList<Integer> runsSummary;
    private int teamRuns;

    public ArrayList<BallDetail> getBallsDetails() {
        return this.ballsDetails;
    }

    public Batting getBattingSummary() {
        return this.battingSummary;
    }

    public Bowler getBowlerSummary() {
        return this.bowlerSummary;
    }

    public int getCurrentBall() {
        return this.currentBall;
    }

    public int getExtraBalls() {
        return this.extraBalls;
    }

    public int getId() {
        return this.id;
    }

    public String getIsOverCompleted() {
        return this.isOverCompleted;
    }

    public int getOverNumber() {
        return this.overNumber;
    }

    public int getOverRuns() {
        return this.overRuns;
    }

    public ArrayList<Integer> getRunsSummary() {
        return this.runsSummary;
    }

    public int getTeamRuns() {
        return this.teamRuns;
    }

    public void setBallsDetails(ArrayList<BallDetail> ballsDetails) {
        this.ballsDetails = ballsDetails;
    }

    public void setBattingSummary(Batting batting) {
        this.battingSummary = batting;
    }

    public void setBowlerSummary(Bowler bowler) {
        this.bowlerSummary = bowler;
    }

    public void setCurrentBall(int currentBall) {
        this.currentBall = currentBall;
    }

    public void setExtraBalls(int extraBalls) {
        this.extraBalls = extraBalls;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOverCompleted(String isOverCompleted) {
        this.isOverCompleted = isOverCompleted;
    }

    public void setOverNumber(int overNumber) {
        this.overNumber = overNumber;
    }

    public void setOverRuns(int overRuns) {
        this.overRuns = overRuns;
    }

    public void setRunsSummary(ArrayList<Integer> runsSummary) {
        this.runsSummary = runsSummary;
    }

    public void setTeamRuns(int teamRuns) {
        this.teamRuns = teamRuns;
    }
}
