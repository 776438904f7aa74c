/*
 * Serializable bean for a match score card: ids, title, schedule text, competition, meta details,
 * per-team score cards and permission flags, each behind a plain getter and setter with no logic.
 * Because it implements Serializable, Java serialization writes every non-transient field. The
 * runtime objects in competition, metaDetails and ground, and the elements of the teams list, must
 * therefore be serializable themselves, or writing throws NotSerializableException. Fields that
 * are never set stay null, false or 0.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchAssignmentScoreCard implements Serializable{
    private int id;
    private String ballType;
    /**
     * Declared as Object, so getGround returns whatever was set, and callers must check the type
     * before casting.
     */
    private Object ground;
    /**
     * status is plain text here and is stored as given, with no parsing or checking.
     */
    private String status;
    private String muuid;
    private String matchTitle;
    private String slug;
    private String tagLine;
    private String scheduledTime;
    private String scheduledDateTime;
    private String matchFormat;
    private Competition competition;
    /**
     * The visit count is held as a String, so any numeric use needs parsing by the caller.
     */
    private String visitCount;
    /**
     * predictBall and allowPrediction are separate flags. Setting one leaves the other unchanged.
     */
    private boolean predictBall;
    private String isApproved;
    private boolean allowedUploading;

    private boolean allowPrediction;
    private boolean goLive;
    private MetaDetails metaDetails;
    /**
     * Has no access modifier, so code in the same package can read or replace the list directly
     * without going through setTeams.
     */
    ArrayList<TeamScoreCard> teams;

    public String getBallType() {
        return ballType;
    }


    public Competition getCompetition() {
        return competition;
    }


    public Object getGround() {
        return ground;
    }


    public int getId() {
        return id;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public String getMatchFormat() {
        return matchFormat;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public MetaDetails getMetaDetails() {
        return metaDetails;
    }

    public String getMuuid() {
        return muuid;
    }

    public String getScheduledDateTime() {
        return scheduledDateTime;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public String getSlug() {
        return slug;
    }

    public String getStatus() {
        return status;
    }

    public String getTagLine() {
        return tagLine;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this score card.
     */
    public ArrayList<TeamScoreCard> getTeams() {
        return teams;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public boolean isAllowPrediction() {
        return allowPrediction;
    }

    public boolean isAllowedUploading() {
        return allowedUploading;
    }

    public boolean isGoLive() {
        return goLive;
    }

    public boolean isPredictBall() {
        return predictBall;
    }

    public void setAllowPrediction(boolean allowPrediction) {
        this.allowPrediction = allowPrediction;
    }

    public void setAllowedUploading(boolean allowedUploading) {
        this.allowedUploading = allowedUploading;
    }

    public void setBallType(String ballType) {
        this.ballType = ballType;
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
    }

    public void setGoLive(boolean goLive) {
        this.goLive = goLive;
    }

    public void setGround(Object ground) {
        this.ground = ground;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    public void setMatchFormat(String matchFormat) {
        this.matchFormat = matchFormat;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public void setMetaDetails(MetaDetails metaDetails) {
        this.metaDetails = metaDetails;
    }

    public void setMuuid(String muuid) {
        this.muuid = muuid;
    }

    public void setPredictBall(boolean predictBall) {
        this.predictBall = predictBall;
    }

    public void setScheduledDateTime(String scheduledDateTime) {
        this.scheduledDateTime = scheduledDateTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    /**
     * Stores the caller's list reference without copying it, and a null argument is kept as null.
     */
    public void setTeams(ArrayList<TeamScoreCard> teams) {
        this.teams = teams;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }
}
