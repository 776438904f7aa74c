/*
 * Keeps one process-wide copy of a rule set in static fields, read and written through static
 * getters and setters without any instance. Every caller shares the same values, so a setter call
 * anywhere changes what every later getter returns, and nothing here resets them. All fields start
 * at Java defaults (0, false, null) except the two inning-over counts, which start at 20. Setters
 * are plain assignments with no checks.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.ExtraRunTypes;

import java.util.ArrayList;

/**
 * The class has only static members plus the implicit public no-argument constructor, so creating
 * an instance gives no separate copy of the values.
 */
public class RulesModelStaticValues {

    /**
     * name, description and wicketTypes stay null until their setters run, so callers that read
     * them first must handle null.
     */
    private static String name;
    private static int id;
    private static String description;
    private static int playersPerTeam;
    /**
     * Named minplayersPerTeam here, where Rules uses minPlayersCount, so any copy between the two
     * classes must map the names by hand.
     */
    private static int minplayersPerTeam;
    private static int status;
    private static int maxDeliveriesCheck;
    private static int maxDeliveriesPerOver;
    private static int ballsPerOver;
    private static int maxOverBowling;
    private static int maxRunsBatting;
    private static int maxOverBatting;
    private static int wicketValue;
    private static int wicketDismissal;
    private static int wideValue;
    private static int reBallWide;
    private static int noBallValue;
    private static int reNoBall;
    private static int lastManStand;
    private static int allowReBatting;
    /**
     * These two fields start at 20, so getFirstInningOvers and getSecondInningOvers return 20
     * before any setter runs, while every other int getter returns 0 at that point.
     */
    private static int firstInningOvers = 20;
    private static int secondInningOvers = 20;
    private static int unLimitedLastOver;
    /**
     * The stored list is the caller's own reference. Later changes to that list, or to the one
     * returned by getWicketTypes, change the shared rules for every reader.
     */
    private static ArrayList<ExtraRunTypes> wicketTypes;
    private static boolean lastManBatting;
    /**
     * Rules has no field named allowFreeHit; it has freeHitIndicator. This class, in turn, has no
     * duration field.
     */
    private static int allowFreeHit;

    public static int getAllowFreeHit() {
        return allowFreeHit;
    }

    public static int getAllowReBatting() {
        return allowReBatting;
    }

    public static int getBallsPerOver() {
        return ballsPerOver;
    }

    public static String getDescription() {
        return description;
    }

    public static int getFirstInningOvers() {
        return firstInningOvers;
    }

    public static int getId() {
        return id;
    }

    public static int getLastManStand() {
        return lastManStand;
    }

    public static int getMaxDeliveriesCheck() {
        return maxDeliveriesCheck;
    }

    public static int getMaxDeliveriesPerOver() {
        return maxDeliveriesPerOver;
    }

    public static int getMaxOverBatting() {
        return maxOverBatting;
    }

    public static int getMaxOverBowling() {
        return maxOverBowling;
    }

    public static int getMaxRunsBatting() {
        return maxRunsBatting;
    }

    public static int getMinplayersPerTeam() {
        return minplayersPerTeam;
    }

    public static String getName() {
        return name;
    }

    public static int getNoBallValue() {
        return noBallValue;
    }

    public static int getPlayersPerTeam() {
        return playersPerTeam;
    }

    public static int getReBallWide() {
        return reBallWide;
    }

    public static int getReNoBall() {
        return reNoBall;
    }

    public static int getSecondInningOvers() {
        return secondInningOvers;
    }

    public static int getStatus() {
        return status;
    }

    public static int getUnLimitedLastOver() {
        return unLimitedLastOver;
    }

    public static int getWicketDismissal() {
        return wicketDismissal;
    }

    public static ArrayList<ExtraRunTypes> getWicketTypes() {
        return wicketTypes;
    }

    public static int getWicketValue() {
        return wicketValue;
    }

    public static int getWideValue() {
        return wideValue;
    }

    /**
     * Returns false until setLastManBatting(true) is called.
     */
    public static boolean isLastManBatting() {
        return lastManBatting;
    }

    public static void setAllowFreeHit(int allowFreeHit) {
        RulesModelStaticValues.allowFreeHit = allowFreeHit;
    }

    public static void setAllowReBatting(int allowReBatting) {
        RulesModelStaticValues.allowReBatting = allowReBatting;
    }

    public static void setBallsPerOver(int ballsPerOver) {
        RulesModelStaticValues.ballsPerOver = ballsPerOver;
    }

    public static void setDescription(String description) {
        RulesModelStaticValues.description = description;
    }

    /**
     * Overwrites the default of 20. Setting 0 makes getFirstInningOvers return 0 as well, since no
     * minimum is enforced.
     */
    public static void setFirstInningOvers(int firstInningOvers) {
        RulesModelStaticValues.firstInningOvers = firstInningOvers;
    }

    public static void setId(int id) {
        RulesModelStaticValues.id = id;
    }

    public static void setLastManBatting(boolean lastManBatting) {
        RulesModelStaticValues.lastManBatting = lastManBatting;
    }

    public static void setLastManStand(int lastManStand) {
        RulesModelStaticValues.lastManStand = lastManStand;
    }

    public static void setMaxDeliveriesCheck(int maxDeliveriesCheck) {
        RulesModelStaticValues.maxDeliveriesCheck = maxDeliveriesCheck;
    }

    public static void setMaxDeliveriesPerOver(int maxDeliveriesPerOver) {
        RulesModelStaticValues.maxDeliveriesPerOver = maxDeliveriesPerOver;
    }

    public static void setMaxOverBatting(int maxOverBatting) {
        RulesModelStaticValues.maxOverBatting = maxOverBatting;
    }

    public static void setMaxOverBowling(int maxOverBowling) {
        RulesModelStaticValues.maxOverBowling = maxOverBowling;
    }

    public static void setMaxRunsBatting(int maxRunsBatting) {
        RulesModelStaticValues.maxRunsBatting = maxRunsBatting;
    }

    public static void setMinplayersPerTeam(int minplayersPerTeam) {
        RulesModelStaticValues.minplayersPerTeam = minplayersPerTeam;
    }

    public static void setName(String name) {
        RulesModelStaticValues.name = name;
    }

    public static void setNoBallValue(int noBallValue) {
        RulesModelStaticValues.noBallValue = noBallValue;
    }

    public static void setPlayersPerTeam(int playersPerTeam) {
        RulesModelStaticValues.playersPerTeam = playersPerTeam;
    }

    public static void setReBallWide(int reBallWide) {
        RulesModelStaticValues.reBallWide = reBallWide;
    }

    public static void setReNoBall(int reNoBall) {
        RulesModelStaticValues.reNoBall = reNoBall;
    }

    public static void setSecondInningOvers(int secondInningOvers) {
        RulesModelStaticValues.secondInningOvers = secondInningOvers;
    }

    public static void setStatus(int status) {
        RulesModelStaticValues.status = status;
    }

    public static void setUnLimitedLastOver(int unLimitedLastOver) {
        RulesModelStaticValues.unLimitedLastOver = unLimitedLastOver;
    }

    public static void setWicketDismissal(int wicketDismissal) {
        RulesModelStaticValues.wicketDismissal = wicketDismissal;
    }

    /**
     * Stores the reference given, so passing null makes getWicketTypes return null for every
     * reader.
     */
    public static void setWicketTypes(ArrayList<ExtraRunTypes> wicketTypes) {
        RulesModelStaticValues.wicketTypes = wicketTypes;
    }

    public static void setWicketValue(int wicketValue) {
        RulesModelStaticValues.wicketValue = wicketValue;
    }

    public static void setWideValue(int wideValue) {
        RulesModelStaticValues.wideValue = wideValue;
    }
}
