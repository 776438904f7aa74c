/*
 * Holds one player's wicket-summary entry: id, name, avatar, jersey number and a nested
 * BattingDetailsObj with the batting figures. The nested class is static and Serializable, so
 * writing the outer object with Java serialization writes its details too. Only getJersey_number
 * has logic; every other accessor passes its field straight through.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class wicketSummaryModel implements Serializable {
    private String avatar;

    private BattingDetailsObj battingDetails;

    private int id;

    private String name;

    /**
     * Defaults to an empty string, but setJersey_number can replace it with null.
     */
    private String jersey_number= "";


    public String getAvatar ()
    {
        return avatar;
    }

    public void setAvatar (String avatar)
    {
        this.avatar = avatar;
    }

    public BattingDetailsObj getBattingDetails ()
    {
        return battingDetails;
    }

    public void setBattingDetails (BattingDetailsObj battingDetails)
    {
        this.battingDetails = battingDetails;
    }

    public int getId ()
    {
        return id;
    }

    public void setId (int id)
    {
        this.id = id;
    }

    /**
     * Maps null to "", so callers always get a non-null string. After setJersey_number(null) this
     * returns "", and after setJersey_number("7") it returns "7".
     */
    public String getJersey_number() {
        if(jersey_number == null){
            return "";
        } else {
            return jersey_number;
        }
    }

    public void setJersey_number(String jersey_number) {
        this.jersey_number = jersey_number;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public static class BattingDetailsObj implements Serializable {
        private int deliveries;

        private int dots;

        /**
         * singleScore, doubleScore and trippleScore sit beside dots, fours and sixes as separate
         * counts; no total is derived from them here.
         */
        private int doubleScore;

        private int fours;

        /**
         * retired and strikeRate are strings while the other figures are ints. Nothing here
         * computes the strike rate from runs and deliveries.
         */
        private String retired;

        /**
         * runs is stored directly, not summed from the scoring counts.
         */
        private int runs;

        private int singleScore;

        private int sixes;

        private String strikeRate;

        private int trippleScore;

        public int getDeliveries() {
            return deliveries;
        }

        public int getDots() {
            return dots;
        }

        public int getDoubleScore() {
            return doubleScore;
        }

        public int getFours() {
            return fours;
        }

        public String getRetired() {
            return retired;
        }

        public int getRuns() {
            return runs;
        }

        public int getSingleScore() {
            return singleScore;
        }

        public int getSixes() {
            return sixes;
        }

        public String getStrikeRate() {
            return strikeRate;
        }

        public int getTrippleScore() {
            return trippleScore;
        }

        public void setDeliveries(int deliveries) {
            this.deliveries = deliveries;
        }

        public void setDots(int dots) {
            this.dots = dots;
        }

        public void setDoubleScore(int doubleScore) {
            this.doubleScore = doubleScore;
        }

        public void setFours(int fours) {
            this.fours = fours;
        }

        public void setRetired(String retired) {
            this.retired = retired;
        }

        public void setRuns(int runs) {
            this.runs = runs;
        }

        public void setSingleScore(int singleScore) {
            this.singleScore = singleScore;
        }

        public void setSixes(int sixes) {
            this.sixes = sixes;
        }

        public void setStrikeRate(String strikeRate) {
            this.strikeRate = strikeRate;
        }

        public void setTrippleScore(int trippleScore) {
            this.trippleScore = trippleScore;
        }
    }
}
