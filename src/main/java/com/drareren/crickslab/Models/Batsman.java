/*
 * Describes one batter in an innings: id and batting order, display fields, running counts of
 * runs, balls, fours, sixes, dots, ones and twos, a strike flag, and an optional retirement note
 * held in the inner retireFromCrease class. The batsman_id field is reached through two accessor
 * pairs, getId/setId and getBatsman_id/setBatsman_id, so either pair reads and writes the same
 * value. The jersey number getter never returns null.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class Batsman implements Serializable {
    private int batsman_id;
    private int battingOrder;
    private String name;
    /**
     * Two String fields share one declaration; intials is read and written by getIntials and
     * setIntials under that spelling.
     */
    private String intials,shortName;
    /**
     * Starts as an empty string, but setJersey_number can still store null; the getter maps that
     * back to "".
     */
    private String jersey_number="";
    private int runs;
    private int deliveries;
    private int fours;
    private int sixes;
    private int dots;
    private int singleScore;
    private int doubleScore;
    private boolean onStrike;
    /**
     * Null unless set; when present it holds the reason and message strings of the inner class
     * below.
     */
    private retireFromCrease retireFromCrease;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public retireFromCrease getRetireFromCrease() {
        return retireFromCrease;
    }

    public void setRetireFromCrease(retireFromCrease retireFromCrease) {
        this.retireFromCrease = retireFromCrease;
    }

    public String getJersey_number() {
        // Turns null into an empty string so callers can concatenate or compare without a null
        // check. Any other value, including whitespace, is returned as stored.
        if(this.jersey_number==null)  return  "";
         else return this.jersey_number;
    }

    public void setJersey_number(String jersey_number) {
        this.jersey_number = jersey_number;
    }

    /**
     * Reads the same batsman_id field as getBatsman_id.
     */
    public int getId() {
        return this.batsman_id;
    }

    public void setId(int id) {
        this.batsman_id = id;
    }
    public int getBatsman_id() {
        return batsman_id;
    }

    public void setBatsman_id(int batsman_id) {
        this.batsman_id = batsman_id;
    }

    public int getBattingOrder() {
        return battingOrder;
    }

    public void setBattingOrder(int battingOrder) {
        this.battingOrder = battingOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String name) {
        this.shortName = name;
    }
    public String getIntials() {
        return intials;
    }

    public void setIntials(String intials) {
        this.intials = intials;
    }

    public int getRuns() {
        return runs;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public int getDeliveries() {
        return deliveries;
    }

    public void setDeliveries(int deliveries) {
        this.deliveries = deliveries;
    }

    public int getFours() {
        return fours;
    }

    public void setFours(int fours) {
        this.fours = fours;
    }

    public int getSixes() {
        return sixes;
    }

    public void setSixes(int sixes) {
        this.sixes = sixes;
    }

    public int getDots() {
        return dots;
    }

    public void setDots(int dots) {
        this.dots = dots;
    }

    public int getSingleScore() {
        return singleScore;
    }

    public void setSingleScore(int singleScore) {
        this.singleScore = singleScore;
    }

    public boolean isOnStrike() {
        return onStrike;
    }

    public void setOnStrike(boolean onStrike) {
        this.onStrike = onStrike;
    }


    public int getDoubleScore() {
        return doubleScore;
    }

    public void setDoubleScore(int doubleScore) {
        this.doubleScore = doubleScore;
    }
    /**
     * Non-static inner class, so each instance is created against an enclosing Batsman. Both
     * strings start as "" rather than null, though the setters accept null.
     */
    public class retireFromCrease implements Serializable {
        String reason="";
        String message="";

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
