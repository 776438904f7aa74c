/*
 * Holds the details of one over: its match and team, the bowler, run and ball counts, the batters
 * involved and a list of BallDetail entries. Because it implements Serializable, Team, Bowler,
 * Player and BallDetail must also be serializable for the whole object to serialize. All values
 * are stored as set, and nothing is computed from the balls list.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class HighestRunsInOver implements Serializable {

    int id;
    int match_id;
    Team team;
    Bowler bowler;
    int overID;
    int extraRuns;
    int extraBalls;
    /**
     * Stored separately from extraRuns and the balls list, with no sum taken here, so updating one
     * leaves the others unchanged.
     */
    int totalRuns;
    /**
     * A plain int with no bound checked against the size of balls.
     */
    int currentBall;
    ArrayList<Player> batting;
    ArrayList<BallDetail> balls;

    public ArrayList<BallDetail> getBalls() {
        return balls;
    }

    public ArrayList<Player> getBatting() {
        return batting;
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

    public void setBatting(ArrayList<Player> batting) {
        this.batting = batting;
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
