/*
 * Gathers the values that define a fixture: a round, two team ids, a ground, three schedule
 * strings, a list of officials and a timezone. The two constructors differ only in whether id is
 * set. The shorter one leaves id at 0 until setId is called.
 */
package com.drareren.crickslab.Admin.Models;

import java.util.List;

public class FixturePOGO {

    private int round_id;
    private int teamA, teamB;
    private int ground_id;
    private String scheduled_at;
    private String finished_time;
    private String scheduled_time;
    private List<TypeIdPogo> officials;
    private String timezone;
    private int id;


    /**
     * Arguments are positional, and three adjacent Strings come in the order scheduled_at,
     * scheduled_time, finished_time, which differs from the field order. Swapping two of them
     * still compiles and silently mixes the times.
     */
    public FixturePOGO(int round_id, int teamA, int teamB, int ground_id, String scheduled_at, String scheduled_time, String finished_time, List<TypeIdPogo> officials, String timezone) {
        this.round_id = round_id;
        this.teamA = teamA;
        this.teamB = teamB;
        this.ground_id = ground_id;
        this.scheduled_at = scheduled_at;
        this.scheduled_time = scheduled_time;
        this.finished_time = finished_time;
        // Stores the caller's list itself, so later changes to that list also show through
        // getOfficials.
        this.officials = officials;
        this.timezone = timezone;
    }





    /**
     * Makes the same assignments as the shorter constructor, plus id. Any change to how fields are
     * filled has to be made in both constructors.
     */
    public FixturePOGO(int round_id, int teamA, int teamB, int ground_id, String scheduled_at, String scheduled_time, String finished_time, List<TypeIdPogo> officials, String timezone, int id) {
        this.round_id = round_id;
        this.teamA = teamA;
        this.teamB = teamB;
        this.ground_id = ground_id;
        this.scheduled_at = scheduled_at;
        this.scheduled_time = scheduled_time;
        this.finished_time = finished_time;
        this.officials = officials;
        this.timezone = timezone;
        this.id = id;

    }

    public String getFinished_time() {
        return finished_time;
    }

    public int getGround_id() {
        return ground_id;
    }

    public int getId() {
        return id;
    }

    public List<TypeIdPogo> getOfficials() {
        return officials;
    }

    public int getRound_id() {
        return round_id;
    }

    public String getScheduled_at() {
        return scheduled_at;
    }

    public String getScheduled_time() {
        return scheduled_time;
    }

    public int getTeamA() {
        return teamA;
    }

    public int getTeamB() {
        return teamB;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setFinished_time(String finished_time) {
        this.finished_time = finished_time;
    }

    public void setGround_id(int ground_id) {
        this.ground_id = ground_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOfficials(List<TypeIdPogo> officials) {
        this.officials = officials;
    }

    public void setRound_id(int round_id) {
        this.round_id = round_id;
    }

    public void setScheduled_at(String scheduled_at) {
        this.scheduled_at = scheduled_at;
    }

    public void setScheduled_time(String scheduled_time) {
        this.scheduled_time = scheduled_time;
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
}
