/*
 * Holds one recent ball as three strings, an id, a ball number and a ball score, all set together
 * in the constructor and changeable later through setters.
 */
package com.drareren.crickslab.Models;

public class RecentBallsModel {
    private String id , BallsNum , BallsScore;

    /**
     * The only constructor takes all three values, so there is no no-arg constructor and each
     * instance needs an explicit id, ball number and score.
     */
    public RecentBallsModel(String id, String ballsNum, String ballsScore) {
        this.id = id;
        BallsNum = ballsNum;
        BallsScore = ballsScore;
    }

    public String getBallsNum() {
        return BallsNum;
    }

    public String getBallsScore() {
        return BallsScore;
    }

    public String getId() {
        return id;
    }

    public void setBallsNum(String ballsNum) {
        BallsNum = ballsNum;
    }

    public void setBallsScore(String ballsScore) {
        BallsScore = ballsScore;
    }

    public void setId(String id) {
        this.id = id;
    }
}
