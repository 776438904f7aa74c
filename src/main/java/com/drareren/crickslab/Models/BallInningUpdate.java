/*
 * Carries one innings update: the match result, the inning state, a list of ball details, a single
 * ball and a message. The setters store the given references and the getters return them, so a
 * list passed to setBallDetailArrayList stays shared with the caller and changes made through
 * either side show up in both.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class BallInningUpdate implements Serializable {
    private ResultType matchResult;
    private Inning inning;
    private ArrayList<BallDetail> ballDetailArrayList;
    private BallDetail ball;
    /**
     * Stays null unless setMessage is called.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BallDetail getBall() {
        return ball;
    }

    public void setBall(BallDetail ball) {
        this.ball = ball;
    }

    public ResultType getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(ResultType matchResult) {
        this.matchResult = matchResult;
    }

    public Inning getInning() {
        return inning;
    }

    public void setInning(Inning inning) {
        this.inning = inning;
    }

    public ArrayList<BallDetail> getBallDetailArrayList() {
        return ballDetailArrayList;
    }

    public void setBallDetailArrayList(ArrayList<BallDetail> ballDetailArrayList) {
        this.ballDetailArrayList = ballDetailArrayList;
    }
}
