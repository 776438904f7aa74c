/*
 * Holds one full rule set: over and delivery limits, team sizes, values for wides, no-balls and
 * wickets, last-man and re-batting settings, and a list of wicket types. A new instance needs
 * every value at once through the single 26-argument constructor. After that, each field can be
 * read or replaced on its own. lastManBatting is the only boolean; apart from name, description
 * and wicketTypes, every other setting is an int.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.ExtraRunTypes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable lets an instance go through Java serialization only if every referenced value,
 * including the elements of the wicketTypes list, is serializable too.
 */
public class Rules implements Serializable {

    private int allowReBatting;
    /**
     * ballsPerOver and maxDeliveriesPerOver are separate stored values, and the class never
     * compares them.
     */
    private int ballsPerOver;
    private String description;
    /**
     * duration is the one field the constructor leaves out, so it stays 0 until setDuration is
     * called.
     */
    private int duration;
    private int firstInningOvers;
    private int freeHitIndicator;
    private int id;
    /**
     * lastManBatting (boolean) sits beside lastManStand (int); they are separate fields with
     * separate accessors, and nothing here links their values.
     */
    private boolean lastManBatting;
    private int lastManStand;
    private int maxDeliveriesCheck;
    private int maxDeliveriesPerOver;
    private int maxOverBatting;
    private int maxOverBowling;
    private int maxRunsBatting;
    private int minPlayersCount;
    private String name;
    private int noBallValue;
    private int playersPerTeam;
    private int reBallWide;
    private int reNoBall;
    private int secondInningOvers;
    private int status;
    private int unLimitedLastOver;
    private int wicketDismissal;
    /**
     * The list reference is stored and returned as is, so changes made through the list from
     * getWicketTypes show up in this object.
     */
    private ArrayList<ExtraRunTypes> wicketTypes;
    private int wicketValue;
    private int wideValue;

    /**
     * Arguments come in a different order from the field declarations, and most are int. Two ints
     * passed in swapped positions still compile and land in the wrong fields. For example, passing
     * firstInningOvers 20 and secondInningOvers 10 in reverse stores 10 as firstInningOvers.
     * wicketTypes and lastManBatting come last, after allowReBatting.
     */
    public Rules(int id, String name, String description, int status, int maxDeliveriesCheck,
                 int maxDeliveriesPerOver, int unLimitedLastOver, int playersPerTeam, int minPlayersCount,
                 int firstInningOvers, int secondInningOvers, int ballsPerOver, int maxOverBowling,
                 int maxOverBatting, int maxRunsBatting, int wideValue, int reBallWide, int noBallValue,
                 int reNoBall, int wicketValue, int wicketDismissal, int freeHitIndicator,
                 int lastManStand, int allowReBatting, ArrayList<ExtraRunTypes> wicketTypes, boolean lastManBatting)
    {
        // Each assignment copies one argument to the field of the same name. None is
        // range-checked, so zero or negative values are stored as given.
        this.id = id;
        this.name = name;
        this.description = description;
        this.status = status;
        this.maxDeliveriesCheck = maxDeliveriesCheck;
        this.maxDeliveriesPerOver = maxDeliveriesPerOver;
        this.unLimitedLastOver = unLimitedLastOver;
        this.playersPerTeam = playersPerTeam;
        this.minPlayersCount = minPlayersCount;
        this.firstInningOvers = firstInningOvers;
        this.secondInningOvers = secondInningOvers;
        this.ballsPerOver = ballsPerOver;
        this.maxOverBowling = maxOverBowling;
        this.maxOverBatting = maxOverBatting;
        this.maxRunsBatting = maxRunsBatting;
        this.wideValue = wideValue;
        this.reBallWide = reBallWide;
        this.noBallValue = noBallValue;
        this.reNoBall = reNoBall;
        this.wicketValue = wicketValue;
        this.wicketDismissal = wicketDismissal;
        this.freeHitIndicator = freeHitIndicator;
        this.lastManStand = lastManStand;
        this.allowReBatting = allowReBatting;
        this.wicketTypes = wicketTypes;
        this.lastManBatting = lastManBatting;
    }

    public int getAllowReBatting() {
        return allowReBatting;
    }

    public int getBallsPerOver() {
        return ballsPerOver;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns 0 for any instance built by the constructor that has never been passed to
     * setDuration.
     */
    public int getDuration() {
        return duration;
    }

    public int getFirstInningOvers() {
        return firstInningOvers;
    }

    public int getFreeHitIndicator() {
        return freeHitIndicator;
    }

    public int getId() {
        return id;
    }

    public int getLastManStand() {
        return lastManStand;
    }

    public int getMaxDeliveriesCheck() {
        return maxDeliveriesCheck;
    }

    public int getMaxDeliveriesPerOver() {
        return maxDeliveriesPerOver;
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

    public int getReNoBall() {
        return reNoBall;
    }

    public int getSecondInningOvers() {
        return secondInningOvers;
    }

    public int getStatus() {
        return status;
    }

    public int getUnLimitedLastOver() {
        return unLimitedLastOver;
    }

    public int getWicketDismissal() {
        return wicketDismissal;
    }

    public ArrayList<ExtraRunTypes> getWicketTypes() {
        return wicketTypes;
    }

    public int getWicketValue() {
        return wicketValue;
    }

    public int getWideValue() {
        return wideValue;
    }

    /**
     * Named isLastManBatting rather than get..., the usual accessor form for a boolean property.
     */
    public boolean isLastManBatting() {
        return lastManBatting;
    }

    public void setAllowReBatting(int allowReBatting) {
        this.allowReBatting = allowReBatting;
    }

    public void setBallsPerOver(int ballsPerOver) {
        this.ballsPerOver = ballsPerOver;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The only way to give duration a non-zero value.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFirstInningOvers(int firstInningOvers) {
        this.firstInningOvers = firstInningOvers;
    }

    public void setFreeHitIndicator(int freeHitIndicator) {
        this.freeHitIndicator = freeHitIndicator;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastManBatting(boolean lastManBatting) {
        this.lastManBatting = lastManBatting;
    }

    public void setLastManStand(int lastManStand) {
        this.lastManStand = lastManStand;
    }

    public void setMaxDeliveriesCheck(int maxDeliveriesCheck) {
        this.maxDeliveriesCheck = maxDeliveriesCheck;
    }

    public void setMaxDeliveriesPerOver(int maxDeliveriesPerOver) {
        this.maxDeliveriesPerOver = maxDeliveriesPerOver;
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

    public void setReNoBall(int reNoBall) {
        this.reNoBall = reNoBall;
    }

    public void setSecondInningOvers(int secondInningOvers) {
        this.secondInningOvers = secondInningOvers;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnLimitedLastOver(int unLimitedLastOver) {
        this.unLimitedLastOver = unLimitedLastOver;
    }

    public void setWicketDismissal(int wicketDismissal) {
        this.wicketDismissal = wicketDismissal;
    }

    /**
     * Replacing the list swaps the reference, so code still holding the old list from
     * getWicketTypes no longer sees this object's list.
     */
    public void setWicketTypes(ArrayList<ExtraRunTypes> wicketTypes) {
        this.wicketTypes = wicketTypes;
    }

    public void setWicketValue(int wicketValue) {
        this.wicketValue = wicketValue;
    }

    public void setWideValue(int wideValue) {
        this.wideValue = wideValue;
    }
}
