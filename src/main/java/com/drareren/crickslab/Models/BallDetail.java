/*
 * Records one delivery: its number and over label, runs, display and commentary text, extra and
 * out types, the batter, bowler and fielder involved, a wicketSummaryModel for retired and a
 * free-hit flag for the next ball. Apart from the two null checks, each accessor only reads or
 * writes its own field. The class and its nested FieldedBy are Serializable, so Java serialization
 * of a BallDetail also needs every non-null Batsman, Bowler, ExtraRunTypes and wicketSummaryModel
 * it refers to to be Serializable.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class BallDetail implements Serializable {
    /**
     * Starts as dot-ball, and setBackgroundClass maps null back to it, so values set through the
     * setter are never null.
     */
    private String backgroundClass="dot-ball";
    private int ballNumber;

    private String ballwithOver;
    private String commentary;
    private String displayText;
    private ExtraRunTypes extraType;
    private FieldedBy fieldBy;
    private int id;
    /**
     * isFine and isOut are plain ints, not booleans, so callers compare them against specific
     * values rather than testing them as true or false.
     */
    private int isFine;
    private int isOut;
    private boolean nextFreeHit;
    /**
     * Uses the same ExtraRunTypes type as extraType; the two fields are set independently.
     */
    private ExtraRunTypes outType;
    private Batsman playedBy;
    private wicketSummaryModel retired;

    private Bowler bowler;

    private int runs;

    public String getBackgroundClass() {
        return backgroundClass;
    }

    public int getBallNumber() {
        return ballNumber;
    }

    public String getBallwithOver() {
        return ballwithOver;
    }

    public Bowler getBowler() {
        return bowler;
    }

    public String getCommentary() {
        return commentary;
    }

    public String getDisplayText() {
        return displayText;
    }

    public ExtraRunTypes getExtraType() {
        return extraType;
    }

    public FieldedBy getFieldBy() {
        return fieldBy;
    }

    public int getId() {
        return id;
    }

    public int getIsFine() {
        return isFine;
    }

    public int getIsOut() {
        return isOut;
    }

    public ExtraRunTypes getOutType() {
        return outType;
    }

    public Batsman getPlayedBy() {
        return playedBy;
    }

    public wicketSummaryModel getRetired() {
        return retired;
    }

    public int getRuns() {
        return runs;
    }

    public boolean isNextFreeHit() {
        return nextFreeHit;
    }

    public void setBackgroundClass(String backgroundClass) {
        // Null falls back to dot-ball and returns early; any other string, even an empty one, is
        // stored as given. For example, setBackgroundClass(null) leaves getBackgroundClass()
        // returning dot-ball.
        if(backgroundClass==null){
            this.backgroundClass="dot-ball";
            return;
        }
        this.backgroundClass = backgroundClass;
    }

    public void setBallNumber(int ballNumber) {
        this.ballNumber = ballNumber;
    }

    public void setBallwithOver(String ballwithOver) {
        this.ballwithOver = ballwithOver;
    }

    public void setBowler(Bowler bowler) {
        this.bowler = bowler;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setExtraType(ExtraRunTypes extraType) {
        this.extraType = extraType;
    }

    public void setFieldBy(FieldedBy fieldBy) {
        this.fieldBy = fieldBy;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFine(int isFine) {
        this.isFine = isFine;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public void setNextFreeHit(boolean nextFreeHit) {
        this.nextFreeHit = nextFreeHit;
    }

    public void setOutType(ExtraRunTypes outType) {
        this.outType = outType;
    }

    public void setPlayedBy(Batsman playedBy) {
        this.playedBy = playedBy;
    }

    public void setRetired(wicketSummaryModel retired) {
        this.retired = retired;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public static class FieldedBy implements Serializable {
        private int fielder_id;
        private String name;

        public int getFielder_id() {
            return fielder_id;
        }

        /**
         * Returns an empty string in place of null, which covers setJersey_number(null), so
         * callers can concatenate or display the result without a null check.
         */
        public String getJersey_number() {
            if(jersey_number==null) return "";
            return jersey_number;
        }

        private String jersey_number="";

        public String getName() {
            return name;
        }

        public void setFielder_id(int fielder_id) {
            this.fielder_id = fielder_id;
        }

        public void setJersey_number(String jersey_number) {
            this.jersey_number = jersey_number;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
