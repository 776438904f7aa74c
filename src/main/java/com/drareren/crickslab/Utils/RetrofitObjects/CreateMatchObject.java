/*
 * Carries the details for creating a match: the two team ids and tournament id, a list of official
 * ids, status, ground, level, type and organisation ids, feature flags, and location, keyword,
 * time and ball-type strings. One constructor fills every field, and plain getters and setters
 * then read or replace each value without checks. No method relates one field to another, so
 * consistency, such as the two teams differing or the times matching the timezone, is left to the
 * caller.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Models.OfficilasResponse;

import java.util.ArrayList;

public class CreateMatchObject {
    private int teamA, teamB, tournament_id;
    /**
     * Package-private list that the setter replaces by reference.
     */
    ArrayList<OfficilasResponse.OfficialId> officials;
    /**
     * Ids and feature flags are plain ints with no range checks. isLive, shortVideo, isOfficial
     * and wagonWheel are stored as given, not limited to 0 or 1.
     */
    private int status_id, ground_id, level_id, match_type_id, organisation_id, isLive,shortVideo,isOfficial, wagonWheel;
    private String location, keywords, scheduled_at, scheduled_time, finished_time, ballType;
    /**
     * timezone is package-private, unlike the other strings, but it still has a getter and setter.
     */
    String timezone;

    /**
     * The parameter order differs from the field order. wagonWheel comes before shortVideo, and
     * timezone sits between location and keywords. Because those neighbours share a type, swapping
     * them still compiles.
     */
    public CreateMatchObject(int teamA, int teamB, int tournament_id, ArrayList<OfficilasResponse.OfficialId> officials,
                             int status_id, int ground_id, int level_id,
                             int match_type_id, int organisation_id, int isLive,
                             int wagonWheel, int shortVideo, int isOfficial,
                             String location, String timezone, String keywords, String scheduled_at,
                             String scheduled_time, String finished_time, String ballType) {
        this.teamA = teamA;
        this.teamB = teamB;
        this.tournament_id = tournament_id;
        // The list is stored as given, not copied, so changes the caller makes afterwards appear
        // in getOfficials.
        this.officials = officials;
        this.status_id = status_id;
        this.ground_id = ground_id;
        this.level_id = level_id;
        this.match_type_id = match_type_id;
        this.organisation_id = organisation_id;
        this.isLive = isLive;
        this.shortVideo = shortVideo;
        this.isOfficial = isOfficial;
        this.location = location;
        this.keywords = keywords;
        this.scheduled_at = scheduled_at;
        this.scheduled_time = scheduled_time;
        this.timezone = timezone;
        // wagonWheel is assigned after the strings, but it comes from the int parameter that
        // precedes shortVideo.
        this.wagonWheel = wagonWheel;
        this.finished_time= finished_time;
        this.ballType= ballType;
    }

    public String getBallType() {
        return ballType;
    }

    public String getFinished_time() {
        return finished_time;
    }

    public int getGround_id() {
        return ground_id;
    }

    public int getIsLive() {
        return isLive;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getLevel_id() {
        return level_id;
    }

    public String getLocation() {
        return location;
    }

    public int getMatch_type_id() {
        return match_type_id;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this object's
     * officials.
     */
    public ArrayList<OfficilasResponse.OfficialId> getOfficials() {
        return officials;
    }

    public int getOrganisation_id() {
        return organisation_id;
    }

    public String getScheduled_at() {
        return scheduled_at;
    }

    public String getScheduled_time() {
        return scheduled_time;
    }

    public int getShortVideo() {
        return shortVideo;
    }

    public int getStatus_id() {
        return status_id;
    }

    /**
     * Returns teamA as stored. Nothing checks that it differs from teamB.
     */
    public int getTeamA() {
        return teamA;
    }

    public int getTeamB() {
        return teamB;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getTournament_id() {
        return tournament_id;
    }

    public int getWagonWheel() {
        return wagonWheel;
    }

    public void setBallType(String ballType) {
        this.ballType = ballType;
    }

    public void setFinished_time(String finished_time) {
        this.finished_time = finished_time;
    }

    public void setGround_id(int ground_id) {
        this.ground_id = ground_id;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMatch_type_id(int match_type_id) {
        this.match_type_id = match_type_id;
    }

    /**
     * The new list replaces the old one by reference. A null argument is stored as null.
     */
    public void setOfficials(ArrayList<OfficilasResponse.OfficialId> officials) {
        this.officials = officials;
    }

    public void setOrganisation_id(int organisation_id) {
        this.organisation_id = organisation_id;
    }

    public void setScheduled_at(String scheduled_at) {
        this.scheduled_at = scheduled_at;
    }

    public void setScheduled_time(String scheduled_time) {
        this.scheduled_time = scheduled_time;
    }

    public void setShortVideo(int shortVideo) {
        this.shortVideo = shortVideo;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public void setTeamA(int teamA) {
        this.teamA = teamA;
    }

    public void setTeamB(int teamB) {
        this.teamB = teamB;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTournament_id(int tournament_id) {
        this.tournament_id = tournament_id;
    }

    /**
     * Any int is accepted, including values other than 0 or 1.
     */
    public void setWagonWheel(int wagonWheel) {
        this.wagonWheel = wagonWheel;
    }
}
