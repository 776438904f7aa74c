/*
 * Holds one match type's settings as plain ints, such as ballsPerOver, playersPerTeam,
 * firstInningOvers, secondInningOvers, wideValue and noBallValue, plus a name and a description.
 * Getters and setters only read or write the matching field, with no range checks. Any int,
 * including zero or a negative value, is therefore accepted and read back unchanged.
 * MatchDetailsModel holds one instance in its match_type field.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class MatchType implements Serializable{
    /**
     * Fixed at 1, so Java serialization accepts data written before a compatible change such as an
     * added field, and that new field then reads back as 0. Changing this value makes earlier
     * serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String description;
    private String name;
    private int user_id;
    private int noBallValue;
    private int wideValue;
    private int reBallWide;
    private int wicketValue;
    private int wicketDismissal;
    private int lastManStand;
    private int wicketTypes;
    /**
     * Reads 0 until set, and integer division by 0 throws ArithmeticException, so code that
     * converts balls to overs should check this value first.
     */
    private int ballsPerOver;
    private int playersPerTeam;
    private int minPlayersCount;
    private int maxOverBowling;
    private int maxOverBatting;
    private int maxRunsBatting;
    /**
     * The over limits for the two innings are independent fields; nothing copies firstInningOvers
     * into secondInningOvers.
     */
    private int secondInningOvers;
    private int firstInningOvers;
    /**
     * A bare int whose meaning is not fixed here, and it is not linked to the StatusBean held by
     * MatchDetailsModel.
     */
    private int status;
    private int id;

    public int getBallsPerOver() {
        return ballsPerOver;
    }

    public String getDescription() {
        return description;
    }

    public int getFirstInningOvers() {
        return firstInningOvers;
    }

    public int getId() {
        return id;
    }

    public int getLastManStand() {
        return lastManStand;
    }

    public int getMaxOverBatting() {
        return maxOverBatting;
    }

    public int getMaxOverBowling() {
        return maxOverBowling;
    }

    public int getMaxRunsBatting() {
        return maxRunsBatting;
    }

    public int getMinPlayersCount() {
        return minPlayersCount;
    }

    public String getName() {
        return name;
    }

    public int getNoBallValue() {
        return noBallValue;
    }

    public int getPlayersPerTeam() {
        return playersPerTeam;
    }

    public int getReBallWide() {
        return reBallWide;
    }

    public int getSecondInningOvers() {
        return secondInningOvers;
    }

    public int getStatus() {
        return status;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getWicketDismissal() {
        return wicketDismissal;
    }

    public int getWicketTypes() {
        return wicketTypes;
    }

    public int getWicketValue() {
        return wicketValue;
    }

    public int getWideValue() {
        return wideValue;
    }

    public void setBallsPerOver(int ballsPerOver) {
        this.ballsPerOver = ballsPerOver;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirstInningOvers(int firstInningOvers) {
        this.firstInningOvers = firstInningOvers;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastManStand(int lastManStand) {
        this.lastManStand = lastManStand;
    }

    public void setMaxOverBatting(int maxOverBatting) {
        this.maxOverBatting = maxOverBatting;
    }

    public void setMaxOverBowling(int maxOverBowling) {
        this.maxOverBowling = maxOverBowling;
    }

    public void setMaxRunsBatting(int maxRunsBatting) {
        this.maxRunsBatting = maxRunsBatting;
    }

    public void setMinPlayersCount(int minPlayersCount) {
        this.minPlayersCount = minPlayersCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoBallValue(int noBallValue) {
        this.noBallValue = noBallValue;
    }

    public void setPlayersPerTeam(int playersPerTeam) {
        this.playersPerTeam = playersPerTeam;
    }

    public void setReBallWide(int reBallWide) {
        this.reBallWide = reBallWide;
    }

    public void setSecondInningOvers(int secondInningOvers) {
        this.secondInningOvers = secondInningOvers;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setWicketDismissal(int wicketDismissal) {
        this.wicketDismissal = wicketDismissal;
    }

    public void setWicketTypes(int wicketTypes) {
        this.wicketTypes = wicketTypes;
    }

    public void setWicketValue(int wicketValue) {
        this.wicketValue = wicketValue;
    }

    public void setWideValue(int wideValue) {
        this.wideValue = wideValue;
    }
}
