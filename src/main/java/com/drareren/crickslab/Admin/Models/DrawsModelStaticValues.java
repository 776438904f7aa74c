/*
 * Keeps one set of draw values in static fields, reached through static getters and setters and
 * shared by all code in the process rather than held per instance. A value set by one screen or
 * call stays visible to every later reader until it is overwritten. There is no reset, so values
 * from an earlier draw remain unless each setter is called again. Unset ints read as zero, and
 * unset Strings and lists read as null.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.TeamModel;

import java.util.ArrayList;

/**
 * Has only static members, yet the implicit public constructor still allows creating instances,
 * and all of them share the same static state.
 */
public class DrawsModelStaticValues {

    private static int id;
    private static String name;
    private static String drawstartDate;
    /**
     * Held as a String here, while Draws keeps rounds as a list of Rounds objects; converting
     * between the two is left to callers.
     */
    private static String drawrounds;
    private static String drawendDate;
    private static String drawfixtureGener;
    private static String drawfixType;
    private static String drawEndType;
    /**
     * Ints default to zero, so a zero read here cannot be told apart from a value that was never
     * set; the same holds for the other int fields.
     */
    private static int drawFinal;
    private static String drawarrangeType;
    private static int drawMatchLevel;
    private static int drawMatchSubLevel;
    private static String drawGrade;
    private static int drawMatchRule;
    private static String drawGender;
    /**
     * Holds TeamModel items, while Draws holds Team objects, so the two lists are not
     * interchangeable.
     */
    private static ArrayList<TeamModel> teams;
    private static ArrayList<Ground> grounds;

    public static String getDrawEndType() {
        return drawEndType;
    }

    public static int getDrawFinal() {
        return drawFinal;
    }

    public static String getDrawGender() {
        return drawGender;
    }

    public static String getDrawGrade() {
        return drawGrade;
    }

    public static int getDrawMatchLevel() {
        return drawMatchLevel;
    }

    public static int getDrawMatchRule() {
        return drawMatchRule;
    }

    public static int getDrawMatchSubLevel() {
        return drawMatchSubLevel;
    }

    public static String getDrawarrangeType() {
        return drawarrangeType;
    }

    public static String getDrawendDate() {
        return drawendDate;
    }

    public static String getDrawfixType() {
        return drawfixType;
    }

    public static String getDrawfixtureGener() {
        return drawfixtureGener;
    }

    public static String getDrawrounds() {
        return drawrounds;
    }

    public static String getDrawstartDate() {
        return drawstartDate;
    }

    public static ArrayList<Ground> getGrounds() {
        return grounds;
    }

    public static int getId() {
        return id;
    }

    public static String getName() {
        return name;
    }

    /**
     * Returns the shared static list itself, so changes made through it are seen by every other
     * caller.
     */
    public static ArrayList<TeamModel> getTeams() {
        return teams;
    }

    public static void setDrawEndType(String drawEndType) {
        DrawsModelStaticValues.drawEndType = drawEndType;
    }

    public static void setDrawFinal(int drawFinal) {
        DrawsModelStaticValues.drawFinal = drawFinal;
    }

    public static void setDrawGender(String drawGender) {
        DrawsModelStaticValues.drawGender = drawGender;
    }

    public static void setDrawGrade(String drawGrade) {
        DrawsModelStaticValues.drawGrade = drawGrade;
    }

    public static void setDrawMatchLevel(int drawMatchLevel) {
        DrawsModelStaticValues.drawMatchLevel = drawMatchLevel;
    }

    public static void setDrawMatchRule(int drawMatchRule) {
        DrawsModelStaticValues.drawMatchRule = drawMatchRule;
    }

    public static void setDrawMatchSubLevel(int drawMatchSubLevel) {
        DrawsModelStaticValues.drawMatchSubLevel = drawMatchSubLevel;
    }

    public static void setDrawarrangeType(String drawarrangeType) {
        DrawsModelStaticValues.drawarrangeType = drawarrangeType;
    }

    public static void setDrawendDate(String drawendDate) {
        DrawsModelStaticValues.drawendDate = drawendDate;
    }

    public static void setDrawfixType(String drawfixType) {
        DrawsModelStaticValues.drawfixType = drawfixType;
    }

    public static void setDrawfixtureGener(String drawfixtureGener) {
        DrawsModelStaticValues.drawfixtureGener = drawfixtureGener;
    }

    public static void setDrawrounds(String drawrounds) {
        DrawsModelStaticValues.drawrounds = drawrounds;
    }

    public static void setDrawstartDate(String drawstartDate) {
        DrawsModelStaticValues.drawstartDate = drawstartDate;
    }

    /**
     * Keeps the caller's list reference, so the caller and every reader of getGrounds share one
     * list object; setTeams behaves the same way.
     */
    public static void setGrounds(ArrayList<Ground> grounds) {
        DrawsModelStaticValues.grounds = grounds;
    }

    public static void setId(int id) {
        DrawsModelStaticValues.id = id;
    }

    public static void setName(String name) {
        DrawsModelStaticValues.name = name;
    }

    public static void setTeams(ArrayList<TeamModel> teams) {
        DrawsModelStaticValues.teams = teams;
    }
}
