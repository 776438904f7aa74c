/*
 * Holds a team's scorecard figures: totals, rates, overs, target and balls left, the batting list,
 * bowling figures and the current partnership, plus two boolean flags. Rates, overs and projected
 * score are strings while runs, wickets, extras, target and balls left are ints. getProjectedScore
 * and the PartnershipBean getters return a default text instead of null.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamScoreCard implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization read back data written before compatible
     * field changes; changing this value makes such data fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String logo;
    private String title;
    private String initials;
    private int id;
    private int inning_id;
    private String runRate;
    private String reqRunRate;
    private String projectedScore;
    /**
     * overs is text, so a value is kept exactly as supplied and nothing here computes with it.
     */
    private String overs;
    private int runs;
    private int wickets;
    private int extras;

    /**
     * showBattingStats and recentBat are plain booleans with no explicit JSON key; both start
     * false.
     */
    public boolean isShowBattingStats() {
        return showBattingStats;
    }

    public void setShowBattingStats(boolean showBattingStats) {
        this.showBattingStats = showBattingStats;
    }

    private boolean showBattingStats;

    public boolean isRecentBat() {
        return recentBat;
    }

    public void setRecentBat(boolean recentBat) {
        this.recentBat = recentBat;
    }

    private boolean recentBat;
    /**
     * batting has package access, unlike the private fields around it.
     */
    ArrayList<Batsman> batting;
    private int targetRuns;

    public PartnershipBean getPartnership() {
        return partnership;
    }

    public void setPartnership(PartnershipBean partnership) {
        this.partnership = partnership;
    }

    private PartnershipBean partnership;

    public int getBallsLeft() {
        return ballsLeft;
    }

    public void setBallsLeft(int ballsLeft) {
        this.ballsLeft = ballsLeft;
    }

    /**
     * ballsLeft and targetRuns are ints, so both read 0 when never set.
     */
    private int ballsLeft;

    public BowlingScoreCard getBowling() {
        return bowling;
    }

    public void setBowling(BowlingScoreCard bowling) {
        this.bowling = bowling;
    }

    private BowlingScoreCard bowling;


    public int getTargetRuns() {
        return targetRuns;
    }

    public void setTargetRuns(int targetRuns) {
        this.targetRuns = targetRuns;
    }


    public ArrayList<Batsman> getBatting() {
        return batting;
    }

    public void setBatting(ArrayList<Batsman> batting) {
        this.batting = batting;
    }


    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public int getRuns() {
        return runs;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public int getWickets() {
        return wickets;
    }

    public void setWickets(int wickets) {
        this.wickets = wickets;
    }

    public String getRunRate() {
        return runRate;
    }

    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public String getReqRunRate() {
        return reqRunRate;
    }

    public void setReqRunRate(String reqRunRate) {
        this.reqRunRate = reqRunRate;
    }

    public int getExtras() {
        return extras;
    }

    public void setExtras(int extras) {
        this.extras = extras;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInning_id() {
        return inning_id;
    }

    public void setInning_id(int inning_id) {
        this.inning_id = inning_id;
    }

    /**
     * Replaces null with an empty string and stores it, so this getter changes the object; once
     * called, the field stays non-null until setProjectedScore(null).
     */
    public String getProjectedScore() {
        if(null == projectedScore){
            projectedScore = "";
        }
        return projectedScore;
    }

    public void setProjectedScore(String projectedScore) {
        this.projectedScore = projectedScore;
    }


    /**
     * Static, so unlike TeamModel.Type it holds no reference to an enclosing TeamScoreCard.
     */
    public static  class PartnershipBean implements Serializable {
        /**
         * JSON key runs maps onto runsX, read and written through getRunsX and setRunsX.
         */
        @SerializedName("runs")
        private String runsX ="0";

        /**
         * Each PartnershipBean getter maps null to "0": after setExtraRuns(null), getExtraRuns
         * returns "0" while the field itself stays null.
         */
        public String getExtraRuns() {
            return extraRuns==null?"0":extraRuns;
        }

        public void setExtraRuns(String extraRuns) {
            this.extraRuns = extraRuns;
        }

        /**
         * Starts at "0", as do runsX, extraBalls and balls.
         */
        private String extraRuns="0";

        public String getExtraBalls() {
            return extraBalls==null?"0":extraBalls;
        }

        public void setExtraBalls(String extraBalls) {
            this.extraBalls = extraBalls;
        }

        private String extraBalls="0";
        private String balls="0";

        public String getRunsX() {
            return runsX==null?"0":runsX;
        }

        public void setRunsX(String runsX) {
            this.runsX = runsX;
        }

        public String getBalls() {
            return balls==null?"0":balls;
        }

        public void setBalls(String balls) {
            this.balls = balls;
        }
    }
}
