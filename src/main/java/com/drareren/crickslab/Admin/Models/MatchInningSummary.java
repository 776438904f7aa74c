/*
 * Holds one innings' summary as plain mutable fields: the batting and bowling team summaries, run
 * and extras totals, fall-of-wickets lines, and two player lists (didNotPlay and yetToPlay).
 * Values arrive only through setters and leave through getters. No method derives one field from
 * another, so totalRuns, extraRuns and runRate stay whatever the last setter put there.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.Player;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchInningSummary implements Serializable {

    private BattingTeamSummary battingTeam;
    private BowlingTeamSummary bowlingTeam;

    /**
     * didNotPlay and yetToPlay are null until their setters run. The getters hand back the stored
     * list itself, so a caller that adds or removes players changes this summary too.
     */
    private ArrayList<Player> didNotPlay;
    /**
     * extraRuns and extrasRunsSummary are set independently, and nothing here checks that the
     * count matches the text lines.
     */
    private int extraRuns;
    private ArrayList<String> extrasRunsSummary;
    private ArrayList<String> fallOfWickets;
    private int inningId;
    private String inningTitle;
    private int matchId;
    private int retiredBatsmanCount;
    /**
     * runRate and totalOvers are kept as text, so callers show them as given and must parse them
     * before doing any arithmetic.
     */
    private String runRate;
    private String totalOvers;
    /**
     * totalRuns is not summed from the batting summary or the extras; it is a separate stored
     * value.
     */
    private int totalRuns;
    private ArrayList<Player> yetToPlay;

    public BattingTeamSummary getBattingTeam() {
        return battingTeam;
    }

    public BowlingTeamSummary getBowlingTeam() {
        return bowlingTeam;
    }

    public ArrayList<Player> getDidNotPlay() {
        return didNotPlay;
    }

    public int getExtraRuns() {
        return extraRuns;
    }

    public ArrayList<String> getExtrasRunsSummary() {
        return extrasRunsSummary;
    }

    public ArrayList<String> getFallOfWickets() {
        return fallOfWickets;
    }

    public int getInningId() {
        return inningId;
    }

    public String getInningTitle() {
        return inningTitle;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getRetiredBatsmanCount() {
        return retiredBatsmanCount;
    }

    public String getRunRate() {
        return runRate;
    }

    public String getTotalOvers() {
        return totalOvers;
    }

    public int getTotalRuns() {
        return totalRuns;
    }

    public ArrayList<Player> getYetToPlay() {
        return yetToPlay;
    }

    public void setBattingTeam(BattingTeamSummary battingTeam) {
        this.battingTeam = battingTeam;
    }

    public void setBowlingTeam(BowlingTeamSummary bowlingTeam) {
        this.bowlingTeam = bowlingTeam;
    }

    public void setDidNotPlay(ArrayList<Player> didNotPlay) {
        this.didNotPlay = didNotPlay;
    }

    public void setExtraRuns(int extraRuns) {
        this.extraRuns = extraRuns;
    }

    public void setExtrasRunsSummary(ArrayList<String> extrasRunsSummary) {
        this.extrasRunsSummary = extrasRunsSummary;
    }

    public void setFallOfWickets(ArrayList<String> fallOfWickets) {
        this.fallOfWickets = fallOfWickets;
    }

    public void setInningId(int inningId) {
        this.inningId = inningId;
    }

    public void setInningTitle(String inningTitle) {
        this.inningTitle = inningTitle;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setRetiredBatsmanCount(int retiredBatsmanCount) {
        this.retiredBatsmanCount = retiredBatsmanCount;
    }

    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public void setTotalOvers(String totalOvers) {
        this.totalOvers = totalOvers;
    }

    public void setTotalRuns(int totalRuns) {
        this.totalRuns = totalRuns;
    }

    public void setYetToPlay(ArrayList<Player> yetToPlay) {
        this.yetToPlay = yetToPlay;
    }
}
