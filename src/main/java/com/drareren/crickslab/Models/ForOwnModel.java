/*
 * Bundles match and team values: a title and description, winning, batting, bowling and match ids,
 * total overs, balls per over, runs, overs faced, a revised target, overs, order, logo, initials,
 * slug, target runs, revised overs, run rate, balls, a scheduled time and a result. Every field is
 * public, so code can read or write it directly as well as through its accessor. Most numbers are
 * primitives that default to 0; overFaced is the only boxed one and can be null.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class ForOwnModel implements Serializable {
    public String title;
    public String description;
    /**
     * winning_team, batting_id and bowling_id are ints, so 0 stands for unset, and nothing here
     * checks them against each other.
     */
    public int winning_team;
    public int batting_id;
    public int bowling_id;
    public int match_id;
    public int totalOvers;
    public int ballsPerOver;
    public int runs;
    /**
     * overFaced is a boxed Double, unlike overs and revisedOvers. getOverFaced can therefore
     * return null, and unboxing that null into a double throws a NullPointerException.
     */
    public Double overFaced;
    public int revisedTarget;
    /**
     * The class does no conversion between overs, balls and ballsPerOver; each value is stored
     * exactly as given.
     */
    public double overs;
    /**
     * order is stored as given, and nothing in this class sorts by it.
     */
    public int order;
    public String logo;
    public String initials;
    public String slug;
    public int targetRuns;
    public double revisedOvers;
    /**
     * runRate is a String while the other figures are numeric, so it keeps whatever text it was
     * given.
     */
    public String runRate;
    public int balls;
    /**
     * scheduledDateTime is a raw String, and this class does no parsing or format check on it.
     */
    public String scheduledDateTime;
    public String result;

    public String getTitle() {
        return title;
    }

    public int getBalls() {
        return balls;
    }

    public void setBalls(int balls) {
        this.balls = balls;
    }

    public int getWinning_team() {
        return winning_team;
    }

    public void setWinning_team(int winning_team) {
        this.winning_team = winning_team;
    }

    public double getOvers() {
        return overs;
    }

    /**
     * A value of 0 is accepted, so any caller that divides by ballsPerOver must guard against it.
     */
    public void setBallsPerOver(int ballsPerOver) {
        this.ballsPerOver = ballsPerOver;
    }

    public int getBallsPerOver() {
        return ballsPerOver;
    }

    public int getTotalOvers() {
        return totalOvers;
    }

    public void setTotalOvers(int totalOvers) {
        this.totalOvers = totalOvers;
    }

    public double getRevisedOvers() {
        return revisedOvers;
    }

    public void setRevisedOvers(double revisedOvers) {
        this.revisedOvers = revisedOvers;
    }

    public void setOvers(double overs) {
        this.overs = overs;
    }

    public int getBatting_id() {
        return batting_id;
    }

    public void setBatting_id(int batting_id) {
        this.batting_id = batting_id;
    }

    public int getBowling_id() {
        return bowling_id;
    }

    public void setBowling_id(int bowling_id) {
        this.bowling_id = bowling_id;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMatch_id() {
        return match_id;
    }

    public int getRuns() {
        return runs;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public int getRevisedTarget() {
        return revisedTarget;
    }

    public void setRevisedTarget(int revisedTarget) {
        this.revisedTarget = revisedTarget;
    }

    /**
     * Returns the boxed value as it is, which may be null.
     */
    public Double getOverFaced() {
        return overFaced;
    }

    public void setOverFaced(Double overFaced) {
        this.overFaced = overFaced;
    }

    public String getRunRate() {
        return runRate;
    }

    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    public int getTargetRuns() {
        return targetRuns;
    }

    public void setTargetRuns(int targetRuns) {
        this.targetRuns = targetRuns;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScheduledDateTime() {
        return scheduledDateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setScheduledDateTime(String scheduledDateTime) {
        this.scheduledDateTime = scheduledDateTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
