/*
 * Groups the data of an over as its fields name it: two ids, a match id, run and extra counts, the
 * current ball position, the team, inning and bowler, and a list of ball details. Each value is
 * set on its own, and nothing keeps totalRuns, extraRuns, currentBall or extraBalls in step with
 * the balls list. For example, adding a BallDetail through getBalls() leaves totalRuns unchanged.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class CurrentOverDetail implements Serializable {

    /**
     * id and overID are separate ints, and neither is derived from the other.
     */
    private int id;
    private int totalRuns;
    private int currentBall;
    private int extraBalls;
    private int extraRuns;
    private int overID;
    private int match_id;
    private Team team;
    private Inning inning;
    private ArrayList<BallDetail> balls;
    private Bowler bowler;

    /**
     * Returns the stored list itself, so changes made through it change this object; null until
     * setBalls or deserialization fills it.
     */
    public ArrayList<BallDetail> getBalls() {
        return balls;
    }

    public Bowler getBowler() {
        return bowler;
    }

    public int getCurrentBall() {
        return currentBall;
    }

    public int getExtraBalls() {
        return extraBalls;
    }

    public int getExtraRuns() {
        return extraRuns;
    }

    public int getId() {
        return id;
    }

    public Inning getInning() {
        return inning;
    }

    public int getMatch_id() {
        return match_id;
    }

    public int getOverID() {
        return overID;
    }

    public Team getTeam() {
        return team;
    }

    public int getTotalRuns() {
        return totalRuns;
    }

    public void setBalls(ArrayList<BallDetail> balls) {
        this.balls = balls;
    }

    public void setBowler(Bowler bowler) {
        this.bowler = bowler;
    }

    public void setCurrentBall(int currentBall) {
        this.currentBall = currentBall;
    }

    public void setExtraBalls(int extraBalls) {
        this.extraBalls = extraBalls;
    }

    public void setExtraRuns(int extraRuns) {
        this.extraRuns = extraRuns;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInning(Inning inning) {
        this.inning = inning;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public void setOverID(int overID) {
        this.overID = overID;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setTotalRuns(int totalRuns) {
        this.totalRuns = totalRuns;
    }
}
