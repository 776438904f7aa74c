/*
 * Holds one delivery's record for a ball-by-ball history: batter, bowler and fielder, runs, extra
 * and dismissal codes, commentary and display strings, a free-hit flag, retirement details and a
 * prediction. Two fields are bound to JSON keys that differ from their names through Gson's
 * SerializedName. The no-argument constructor goes through the masked constructor with every bit
 * set, which then calls the full constructor, so a new instance starts from a fixed set of
 * defaults. All accessors only read or write fields, with no checks or conversions.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BallHistoryEntity implements Serializable
{
    /**
     * Boxed, so it can be null; both default paths leave it null.
     */
    private Integer id;
    /**
     * Kept as an int flag rather than a boolean; the no-argument constructor sets it to 1, not 0.
     */
    private int isFine;

    public final int getRuns() {
        return runs;
    }

    public final void setRuns(int i) {
        runs = i;
    }

    public final boolean getNextFreeHit() {
        return nextFreeHit;
    }

    public final void setNextFreeHit(boolean nextFreeHit) {
        this.nextFreeHit = nextFreeHit;
    }

    public final Integer getId() {
        return id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final int isFine() {
        return isFine;
    }
    public final void setFine(int fine) {
        isFine = fine;
    }

    /**
     * Returns the raw int flag, which defaults to 0; callers compare the number themselves.
     */
    public final int isOut() {
        return isOut;
    }

    public final void setOut(int out) {
        isOut = out;
    }

    public final Batsman getPlayedBy() {
        return playedBy;
    }

    public final void setPlayedBy(Batsman batsman) {
        playedBy = batsman;
    }

    public final Bowler getBowler() {
        return bowler;
    }

    public final void setBowler(Bowler bowler) {
        this.bowler = bowler;
    }

    public final BallDetail.FieldedBy getFieldBy() {
        return fieldBy;
    }

    public final void setFieldBy(BallDetail.FieldedBy FieldedBy) {
        fieldBy = FieldedBy;
    }

    public final Integer getExtraType() {
        return extraType;
    }

    public final void setExtraType(Integer num) {
        extraType = num;
    }

    public final Integer getOutType() {
        return outType;
    }

    public final void setOutType(Integer num) {
        outType = num;
    }

    public final String getCommentary() {
        return commentary;
    }

    public final void setCommentary(String str) {
        commentary = str;
    }

    public final String getDisplayText() {
        return displayText;
    }

    public final void setDisplayText(String str) {
        displayText = str;
    }

    public final String getBackgroundClass() {
        return backgroundClass;
    }

    public final void setBackgroundClass(String str) {
        backgroundClass = str;
    }

    public final wicketSummaryModel getRetired() {
        return retired;
    }

    public final void setRetired(wicketSummaryModel wicketsummarymodel) {
        retired = wicketsummarymodel;
    }

    public final PredictionObject getPrediction() {
        return prediction;
    }

    public final void setPrediction(PredictionObject predictionObject) {
        prediction = predictionObject;
    }

    /**
     * Gson reads and writes this field under the JSON key "ballNumber".
     */
    @SerializedName("ballNumber")
    private String ballTitle;
    /**
     * Gson binds this field to the JSON key "predication", so a payload that uses any other key
     * leaves it null.
     */
    @SerializedName("predication")
    private PredictionObject prediction;

    public final String getBallTitle() {
        return ballTitle;
    }

    public final void setBallTitle(String s) {
        ballTitle = s;
    }

    private String ballStatus;
   private String additionDetails;

    public final String getBallStatus() {
        return ballStatus;
    }

    public final void setBallStatus(String str) {
        ballStatus = str;
    }

    public final String getAdditionDetails() {
        return additionDetails;
    }

    public final void setAdditionDetails(String str) {
        additionDetails = str;
    }
   private  int runs;
    private Batsman playedBy;
    private Bowler bowler;
    private BallDetail.FieldedBy fieldBy;
    private Integer extraType;
    private Integer outType;
    private String commentary;
    private  String displayText;
    private String backgroundClass;
    private boolean nextFreeHit;
    private wicketSummaryModel retired;
    private int isOut;
    /**
     * Passes mask 262143, which is 2^18 − 1 and sets all 18 low bits, one per data argument. Every
     * argument is therefore replaced by its default: isFine 1, isOut 0, runs 0, backgroundClass
     * "dot-ball", nextFreeHit false, and null for the rest. The trailing null fills the marker
     * parameter, which the masked constructor never reads.
     */
    public BallHistoryEntity() {
        this( null, null, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, null, false, null, 262143, null);
    }
    /**
     * Assigns each argument to its field exactly as given, with no null checks, so nested objects
     * such as the Batsman and Bowler stay shared with the caller.
     */
    public BallHistoryEntity(String ballTitle, PredictionObject prediction,
    String ballStatus, String additionDetails, Integer id,
                             int isFine, int isOut, int runs, Batsman
    playedBy, Bowler bowler, BallDetail.FieldedBy fieldBy, Integer extraType,
    Integer outType, String commentary, String displayText, String backgroundClass,
                             boolean nextFreeHit, wicketSummaryModel retired) {
        super();

        this.ballTitle = ballTitle;
        this.prediction = prediction;
        this.ballStatus = ballStatus;
        this.additionDetails = additionDetails;
        this.id = id;
        this.isFine = isFine;
        this.isOut = isOut;
        this.runs = runs;
        this.playedBy = playedBy;
        this.bowler = bowler;
        this.fieldBy = fieldBy;
        this.extraType = extraType;
        this.outType = outType;
        this.commentary = commentary;
        this.displayText = displayText;
        this.backgroundClass = backgroundClass;
        this.nextFreeHit = nextFreeHit;
        this.retired = retired;
    }

    // Replaces each argument whose bit is set in mask with its default value.
    public BallHistoryEntity(
    String ballTitle,
    PredictionObject prediction,
    String ballStatus,
    String additionDetails,
    Integer id,
    int isFine,
    int isOut,
    int runs,
    Batsman playedBy,
    Bowler bowler,
    BallDetail.FieldedBy fieldBy,
    Integer extraType,
    Integer outType,
    String commentary,
    String displayText,
    String backgroundClass,
    boolean nextFreeHit,
    wicketSummaryModel retired,
    int mask,
    DefaultConstructorMarker marker) {
        // The bit with value 2^(n−1) selects the n-th argument in declaration order. For example,
        // 32 is isFine and 32768 is backgroundClass. A mask of 0 passes every argument through
        // unchanged. Only isFine (1) and backgroundClass ("dot-ball") default to something other
        // than null, 0 or false.
        this((mask & 1) != 0 ? null : ballTitle,
        (mask & 2) != 0 ? null : prediction,
        (mask & 4) != 0 ? null : ballStatus,
        (mask & 8) != 0 ? null : additionDetails,
        (mask & 16) != 0 ? null : id,
        (mask & 32) != 0 ? 1 : isFine,
        (mask & 64) != 0 ? 0 : isOut,
        (mask & 128) != 0 ? 0 : runs,
        (mask & 256) != 0 ? null : playedBy,
        (mask & 512) != 0 ? null : bowler,
        (mask & 1024) != 0 ? null : fieldBy,
        (mask & 2048) != 0 ? null : extraType,
        (mask & 4096) != 0 ? null : outType,
        (mask & 8192) != 0 ? null : commentary,
        (mask & 16384) != 0 ? null : displayText,
        (mask & 32768) != 0 ? "dot-ball" : backgroundClass,
        (mask & 65536) != 0 ? false : nextFreeHit,
        (mask & 131072) != 0 ? null : retired);
    }

}
