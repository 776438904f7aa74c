/*
 * Holds the data gathered for scoring one delivery: striker and non-striker ids, batting
 * handedness, the current inning, both player lists, match assignment, shot type, runs, boundary
 * flag, dismissal details, fielder, ball speed, pitch map, height and bowler handedness. An object
 * is built with one of two constructors and filled through setters, and every field a constructor
 * skips keeps its Java default (null, 0 or false) until it is set. Setters keep the references
 * they are given, so a list or object the caller changes later changes here too. Java
 * serialization of an instance also writes every referenced object and fails if any of them is not
 * Serializable.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.OutMetaObj;
import com.drareren.crickslab.Models.PitchMapModel;
import com.drareren.crickslab.Models.Player;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AdvanceScoreMappingModel implements Serializable {

    /**
     * Free-form string parameters that stay null unless setParamsBundle is called, since neither
     * constructor sets them.
     */
    private HashMap<String, String> paramsBundle;
    /**
     * Package-private unlike the other fields, so classes in this package can read or write it
     * without the accessors.
     */
    boolean isBoundary;
    private int shotType;
    private int strikerId;
    private int nonStrikerId;
    private boolean isRightHanded;
    private Inning currentInning;
    /**
     * Not set by either constructor, so it stays null until setBattingPlayers is called.
     */
    private ArrayList<Player> battingPlayers;
    private ArrayList<Player> bowlingPlayers;
    private MatchAssignment matchAssignment;

    private OutMetaObj outMetaObj;
    private Player fielderObj;

    private String ballSpeed;

    private PitchMapModel pitchMapModel;
    private int runs;
    private boolean isRHBowler;
    private String height;
    private boolean isWicketKeeper;

    /**
     * Only handedness is set, so the striker and non-striker ids read as 0 and the inning, player
     * lists and match assignment read as null.
     */
    public AdvanceScoreMappingModel(boolean isRightHanded) {
        this.isRightHanded = isRightHanded;
    }

    /**
     * Sets the fields known when a delivery starts; battingPlayers is not a parameter and is left
     * null.
     */
    public AdvanceScoreMappingModel(boolean isRightHanded, int strikerId, int nonStrikerId, ArrayList<Player> bowlingPlayers, Inning currentInning, MatchAssignment matchAssignment)
    {
        this.isRightHanded = isRightHanded;
        this.strikerId = strikerId;
        this.nonStrikerId = nonStrikerId;
        this.bowlingPlayers = bowlingPlayers;
        this.currentInning = currentInning;
        this.matchAssignment = matchAssignment;
    }

    public String getBallSpeed() {
        return ballSpeed;
    }

    public ArrayList<Player> getBattingPlayers() {
        return battingPlayers;
    }

    public ArrayList<Player> getBowlingPlayers() {
        return bowlingPlayers;
    }

    public Inning getCurrentInning() {
        return currentInning;
    }

    public Player getFielderObj() {
        return fielderObj;
    }

    public String getHeight() {
        return height;
    }

    public boolean getIsWicketKeeper() {
        return isWicketKeeper;
    }

    public MatchAssignment getMatchAssignment() {
        return matchAssignment;
    }

    public int getNonStrikerId() {
        return nonStrikerId;
    }

    public OutMetaObj getOutMetaObj() {
        return outMetaObj;
    }

    public HashMap<String, String> getParamsBundle() {
        return paramsBundle;
    }

    public PitchMapModel getPitchMapModel() {
        return pitchMapModel;
    }

    public int getRuns() {
        return runs;
    }

    public int getShotType() {
        return shotType;
    }

    public int getStrikerId() {
        return strikerId;
    }

    public boolean isBoundary() {
        return isBoundary;
    }

    public boolean isRHBowler() {
        return isRHBowler;
    }

    public boolean isRightHanded() {
        return isRightHanded;
    }

    public void setBallSpeed(String ballSpeed) {
        this.ballSpeed = ballSpeed;
    }

    public void setBattingPlayers(ArrayList<Player> battingPlayers) {
        this.battingPlayers = battingPlayers;
    }

    public void setBoundary(boolean isBoundary) {
        this.isBoundary = isBoundary;
    }

    public void setBowlingPlayers(ArrayList<Player> bowlingPlayers) {
        this.bowlingPlayers = bowlingPlayers;
    }

    public void setCurrentInning(Inning currentInning) {
        this.currentInning = currentInning;
    }

    public void setFielderObj(Player fielderObj) {
        this.fielderObj = fielderObj;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIsWicketKeeper(boolean wicketKeeper) {
        isWicketKeeper = wicketKeeper;
    }

    public void setMatchAssignment(MatchAssignment matchAssignment) {
        this.matchAssignment = matchAssignment;
    }

    public void setNonStrikerId(int nonStrikerId) {
        this.nonStrikerId = nonStrikerId;
    }

    public void setOutMetaObj(OutMetaObj outMetaObj) {
        this.outMetaObj = outMetaObj;
    }

    public void setParamsBundle(HashMap<String, String> paramsBundle) {
        this.paramsBundle = paramsBundle;
    }

    public void setPitchMapModel(PitchMapModel pitchMapModel) {
        this.pitchMapModel = pitchMapModel;
    }

    public void setRHBowler(boolean RHBowler) {
        isRHBowler = RHBowler;
    }

    public void setRightHanded(boolean rightHanded) {
        isRightHanded = rightHanded;
    }

    /**
     * No range check is made, so any int, including a negative one, is stored.
     */
    public void setRuns(int runs) {
        this.runs = runs;
    }

    /**
     * Stored as given, with no set of valid shot codes checked here.
     */
    public void setShotType(int shotType) {
        this.shotType = shotType;
    }

    public void setStrikerId(int strikerId) {
        this.strikerId = strikerId;
    }
}
