/*
 * Holds one team's side of a cricket match as a plain data object: ids for the match, the batting
 * and bowling teams and the winner, the team's display fields, its score so far (runs, balls,
 * overs), and target and revised-target figures. No method computes anything; each getter returns
 * one field and each setter overwrites one field. The fields are also public, so code that writes
 * them directly and code that uses the accessors see the same values. It implements Serializable,
 * so an instance can be passed whole through Java serialization.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class AgainstModel implements Serializable {
    public int balls;
    public int ballsPerOver;
    public int batting_id;
    public int bowlIngId;
    /**
     * Kept apart from bowlIngId; neither setter touches the other field, so code that reads one
     * must be given its value through that same field.
     */
    public int bowling_id;
    public String description;
    public String initials;
    public String logo;
    public int match_id;
    public int order;
    /**
     * A boxed Double, unlike the other numeric fields, so it starts as null rather than 0.
     */
    public Double overFaced;
    public double overs;
    public String result;
    public double revisedOvers;
    public int revisedTarget;
    /**
     * Held as text rather than a number, so any rounding or formatting is whatever the setter's
     * caller supplied; nothing here derives it from runs and overs.
     */
    public String runRate;
    public int runs;
    public int targetRuns;
    public String scheduledDateTime;
    public String slug;
    public String title;
    public int totalOvers;
    public int winning_team;

    public int getBalls() {
        return balls;
    }
    public int getBallsPerOver() {
        return ballsPerOver;
    }
    public int getBatting_id() {
        return batting_id;
    }
    public int getBowlIngId() {
        return bowlIngId;
    }
    public int getBowling_id() {
        return bowling_id;
    }
    public String getDescription() {
        return description;
    }
    public String getInitials() {
        return initials;
    }
    public String getLogo() {
        return logo;
    }
    public int getMatch_id() {
        return match_id;
    }
    public int getOrder() {
        return order;
    }
    /**
     * Unboxes overFaced into a double, so this throws NullPointerException until setOverFaced or a
     * direct write has given the field a value.
     */
    public double getOverFaced() {
        return overFaced;
    }
    public double getOvers() {
        return overs;
    }
    public String getResult() {
        return result;
    }
    public double getRevisedOvers() {
        return revisedOvers;
    }
    public int getRevisedTarget() {
        return revisedTarget;
    }
    public String getRunRate() {
        return runRate;
    }
    public int getRuns() {
        return runs;
    }
    public String getScheduledDateTime() {
        return scheduledDateTime;
    }
    public String getSlug() {
        return slug;
    }
    public int getTargetRuns() {
        return targetRuns;
    }
    public String getTitle() {
        return title;
    }
    public int getTotalOvers() {
        return totalOvers;
    }
    public int getWinning_team() {
        return winning_team;
    }
    public void setBalls(int balls) {
        this.balls = balls;
    }
    public void setBallsPerOver(int ballsPerOver) {
        this.ballsPerOver = ballsPerOver;
    }
    public void setBatting_id(int batting_id) {
        this.batting_id = batting_id;
    }
    public void setBowlIngId(int bowlIngId) {
        this.bowlIngId = bowlIngId;
    }
    public void setBowling_id(int bowling_id) {
        this.bowling_id = bowling_id;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setInitials(String initials) {
        this.initials = initials;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }
    public void setOrder(int order) {
        this.order = order;
    }
    /**
     * Autoboxes the primitive argument into the Double field, so after this call getOverFaced can
     * no longer hit a null.
     */
    public void setOverFaced(double overFaced) {
        this.overFaced = overFaced;
    }
    public void setOvers(double overs) {
        this.overs = overs;
    }
    public void setResult(String result) {
        this.result = result;
    }
    public void setRevisedOvers(double revisedOvers) {
        this.revisedOvers = revisedOvers;
    }
    public void setRevisedTarget(int revisedTarget) {
        this.revisedTarget = revisedTarget;
    }
    public void setRunRate(String runRate) {
        this.runRate = runRate;
    }
    public void setRuns(int runs) {
        this.runs = runs;
    }
    public void setScheduledDateTime(String scheduledDateTime) {
        this.scheduledDateTime = scheduledDateTime;
    }
    public void setSlug(String slug) {
        this.slug = slug;
    }
    public void setTargetRuns(int targetRuns) {
        this.targetRuns = targetRuns;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTotalOvers(int totalOvers) {
        this.totalOvers = totalOvers;
    }
    public void setWinning_team(int winning_team) {
        this.winning_team = winning_team;
    }
}
