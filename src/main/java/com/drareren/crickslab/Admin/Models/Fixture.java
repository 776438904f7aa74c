/*
 * Holds one fixture within a round, pairing its own ids and schedule strings with a
 * MatchAssignment for the match. Values are stored and returned unchanged. scheduled_dtm and
 * timezone stay separate strings, so any time arithmetic has to combine them outside this class.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.MatchAssignment;

import java.io.Serializable;

/**
 * No field has a serialization annotation, so a name-based JSON mapper reads each key from the
 * field name as written. Renaming a field changes the key it binds to.
 */
public class Fixture implements Serializable {
    private int id;
    private int round_id;
    private int match_id;
    private String title;
    private String location;
    private String scheduled_dtm;
    private String timezone;
    /**
     * Kept as a String rather than a boolean, so callers compare its text themselves.
     */
    private String isDeleted;
    private String created_at;
    private String updated_at;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace it
     * directly as well as through the accessors.
     */
    MatchAssignment matchDetails;

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getLocation() {
        return location;
    }

    public MatchAssignment getMatchDetails() {
        return matchDetails;
    }

    public int getMatch_id() {
        return match_id;
    }

    public int getRound_id() {
        return round_id;
    }

    public String getScheduled_dtm() {
        return scheduled_dtm;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMatchDetails(MatchAssignment matchDetails) {
        this.matchDetails = matchDetails;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public void setRound_id(int round_id) {
        this.round_id = round_id;
    }

    public void setScheduled_dtm(String scheduled_dtm) {
        this.scheduled_dtm = scheduled_dtm;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
