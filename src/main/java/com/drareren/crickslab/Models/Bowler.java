/*
 * Carries one bowler's identity, current-over figures and innings totals as a Serializable bean
 * with plain getters and setters. The replacement field links to another Bowler, so serializing
 * one bowler also writes any chain of replacements it points to. Only getJersey_number adds logic,
 * turning null into an empty string.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class Bowler implements Serializable {
    /**
     * These display strings start null, and their getters return null until they are set.
     */
    private String name, avatar, shortName, intials;
    /**
     * All counters start at 0. current, completed and isHurt are stored as ints rather than
     * booleans, so their setters accept any number.
     */
    private int bowler_id, last_ball_id, over_id, current, completed, isHurt, ball, runs, extraRuns, extraBalls,
            teamRuns,totalOvers,totalRuns,totalExtras,totalMaidens,teamExtras, totalExtraRuns, totalWides, totalNos, totalWickets;
    /**
     * The initializer applies only to jersey_number. overs starts null, and its getter returns it
     * without a default.
     */
    private String overs,jersey_number ="";

    /**
     * This nested Bowler is null until setReplacement is called. It is written out along with this
     * bowler when serialized, and Java serialization's shared-reference tracking handles a cycle
     * back to this object.
     */
    private Bowler replacement;

    public String getAvatar() {
        return avatar;
    }

    public int getBall() {
        return ball;
    }

    public int getBowler_id() {
        return bowler_id;
    }

    public int getCompleted() {
        return completed;
    }

    public int getCurrent() {
        return current;
    }

    public int getExtraBalls() {
        return extraBalls;
    }

    public int getExtraRuns() {
        return extraRuns;
    }

    public String getIntials() {
        return intials;
    }

    public int getIsHurt() {
        return isHurt;
    }
    /**
     * Returns "" for null without storing it, so the field stays null. This covers a
     * setJersey_number(null) call, which the setter accepts.
     */
    public String getJersey_number() {
        if(jersey_number==null)
            return "";
        else
            return jersey_number;
    }

    public int getLast_ball_id() {
        return last_ball_id;
    }

    public String getName() {
        return name;
    }

    public int getOver_id() {
        return over_id;
    }

    public String getOvers() {
        return overs;
    }

    /**
     * Returns the linked object itself, so changes made through it show up in this bowler's
     * replacement.
     */
    public Bowler getReplacement() {
        return replacement;
    }

    public int getRuns() {
        return runs;
    }

    public String getShortName() {
        return shortName;
    }

    public int getTeamExtras() {
        return teamExtras;
    }

    public int getTeamRuns() {
        return teamRuns;
    }

    public int getTotalExtraRuns() {
        return totalExtraRuns;
    }

    public int getTotalExtras() {
        return totalExtras;
    }

    public int getTotalMaidens() {
        return totalMaidens;
    }

    public int getTotalNos() {
        return totalNos;
    }

    public int getTotalOvers() {
        return totalOvers;
    }

    public int getTotalRuns() {
        return totalRuns;
    }

    public int getTotalWickets() {
        return totalWickets;
    }

    public int getTotalWides() {
        return totalWides;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBall(int ball) {
        this.ball = ball;
    }

    public void setBowler_id(int bowler_id) {
        this.bowler_id = bowler_id;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setExtraBalls(int extraBalls) {
        this.extraBalls = extraBalls;
    }

    public void setExtraRuns(int extraRuns) {
        this.extraRuns = extraRuns;
    }

    public void setIntials(String intials) {
        this.intials = intials;
    }

    public void setIsHurt(int isHurt) {
        this.isHurt = isHurt;
    }
    /**
     * Accepts null, which getJersey_number then hides as an empty string.
     */
    public void setJersey_number(String jersey_number) {
        this.jersey_number = jersey_number;
    }

    public void setLast_ball_id(int last_ball_id) {
        this.last_ball_id = last_ball_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOver_id(int over_id) {
        this.over_id = over_id;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public void setReplacement(Bowler replacement) {
        this.replacement = replacement;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTeamExtras(int teamExtras) {
        this.teamExtras = teamExtras;
    }

    public void setTeamRuns(int teamRuns) {
        this.teamRuns = teamRuns;
    }

    public void setTotalExtraRuns(int totalExtraRuns) {
        this.totalExtraRuns = totalExtraRuns;
    }

    public void setTotalExtras(int totalExtras) {
        this.totalExtras = totalExtras;
    }

    public void setTotalMaidens(int totalMaidens) {
        this.totalMaidens = totalMaidens;
    }

    public void setTotalNos(int totalNos) {
        this.totalNos = totalNos;
    }

    public void setTotalOvers(int totalOvers) {
        this.totalOvers = totalOvers;
    }

    public void setTotalRuns(int totalRuns) {
        this.totalRuns = totalRuns;
    }

    public void setTotalWickets(int totalWickets) {
        this.totalWickets = totalWickets;
    }

    public void setTotalWides(int totalWides) {
        this.totalWides = totalWides;
    }
}
