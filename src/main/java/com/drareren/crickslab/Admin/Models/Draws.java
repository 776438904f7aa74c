/*
 * Describes one draw as mapped by Gson: its settings, and the match level, rule and sub-level
 * stored both as ids and as nested objects. It also holds the draw's grounds, officials, rounds
 * and teams, each with a separate count field. Every property is a plain get/set pair, so nothing
 * keeps the paired values consistent, and a caller that changes one side must update the other
 * itself.
 */
package com.drareren.crickslab.Admin.Models;

import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.MatchLevel;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Team;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization also writes every nested Ground, MatchLevel, OfficialData, Rounds and Team
 * object, so each of those types must be serializable or writing an instance fails.
 */
public class Draws implements Serializable {
    private int age_restriction;
    private String arrangement;
    private int competition_id;
    private String draw_type;
    private String end_type;
    private String end_type_value;
    /**
     * An int, whereas DrawDropDownsValue lists finals as DrawFinals objects; this class keeps only
     * the number.
     */
    private int finals;
    /**
     * An int, while the generation options in DrawDropDownsValue are CompeteType objects; only the
     * number is kept here.
     */
    private int fixture_generation_type;
    private String gender;
    private String grade;
    /**
     * Stored separately from grounds and not computed from its size, so the count and the list can
     * disagree; the same holds for officialCount and teamCount.
     */
    private int groundCount;
    private ArrayList<Ground> grounds;
    private int id;
    /**
     * The nested level, rule and sub-level objects sit beside the match_level_id, match_rule_id
     * and match_sub_level_id ints; setting one does not change the other.
     */
    private MatchLevel matchLevel;
    private MatchLevel matchRule;
    private MatchLevel matchSubLevel;
    private int match_level_id;
    private int match_rule_id;
    private int match_sub_level_id;
    private String name;
    private int officialCount;
    /**
     * Elements are the nested OfficialData type of OfficilasResponse, not a type from this
     * package.
     */
    private ArrayList<OfficilasResponse.OfficialData> officials;
    /**
     * Pins the Gson JSON key to rounds, so renaming the Java field keeps the key unchanged.
     */
    @SerializedName("rounds")
    private ArrayList<Rounds> rounds;
    private String season;
    /**
     * Dates are Strings; their format is not checked or parsed here.
     */
    private String start_date;
    private String status;
    private int teamCount;
    private ArrayList<Team> teams;

    public int getAge_restriction() {
        return this.age_restriction;
    }

    public String getArrangement() {
        return this.arrangement;
    }

    public int getCompetition_id() {
        return this.competition_id;
    }

    public String getDraw_type() {
        return this.draw_type;
    }

    public String getEnd_type() {
        return this.end_type;
    }

    public String getEnd_type_value() {
        return this.end_type_value;
    }

    public int getFinals() {
        return this.finals;
    }

    public int getFixture_generation_type() {
        return this.fixture_generation_type;
    }

    public String getGender() {
        return this.gender;
    }

    public String getGrade() {
        return this.grade;
    }

    public int getGroundCount() {
        return this.groundCount;
    }

    public ArrayList<Ground> getGrounds() {
        return this.grounds;
    }

    public int getId() {
        return this.id;
    }

    public MatchLevel getMatchLevel() {
        return this.matchLevel;
    }

    public MatchLevel getMatchRule() {
        return this.matchRule;
    }

    public MatchLevel getMatchSubLevel() {
        return this.matchSubLevel;
    }

    public int getMatch_level_id() {
        return this.match_level_id;
    }

    public int getMatch_rule_id() {
        return this.match_rule_id;
    }

    public int getMatch_sub_level_id() {
        return this.match_sub_level_id;
    }

    public String getName() {
        return this.name;
    }

    public int getOfficialCount() {
        return this.officialCount;
    }

    public ArrayList<OfficilasResponse.OfficialData> getOfficials() {
        return this.officials;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this draw; the other list
     * getters act the same way.
     */
    public ArrayList<Rounds> getRounds() {
        return this.rounds;
    }

    public String getSeason() {
        return this.season;
    }

    public String getStart_date() {
        return this.start_date;
    }

    public String getStatus() {
        return this.status;
    }

    public int getTeamCount() {
        return this.teamCount;
    }

    public ArrayList<Team> getTeams() {
        return this.teams;
    }

    public void setAge_restriction(int age_restriction) {
        this.age_restriction = age_restriction;
    }

    public void setArrangement(String arrangement) {
        this.arrangement = arrangement;
    }

    public void setCompetition_id(int competition_id) {
        this.competition_id = competition_id;
    }

    public void setDraw_type(String draw_type) {
        this.draw_type = draw_type;
    }

    public void setEnd_type(String end_type) {
        this.end_type = end_type;
    }

    public void setEnd_type_value(String end_type_value) {
        this.end_type_value = end_type_value;
    }

    public void setFinals(int finals) {
        this.finals = finals;
    }

    public void setFixture_generation_type(int fixture_generation_type) {
        this.fixture_generation_type = fixture_generation_type;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGroundCount(int groundCount) {
        this.groundCount = groundCount;
    }

    /**
     * Replaces the list reference only; groundCount keeps its old value until setGroundCount is
     * called.
     */
    public void setGrounds(ArrayList<Ground> grounds) {
        this.grounds = grounds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatchLevel(MatchLevel matchLevel) {
        this.matchLevel = matchLevel;
    }

    public void setMatchRule(MatchLevel matchRule) {
        this.matchRule = matchRule;
    }

    public void setMatchSubLevel(MatchLevel matchSubLevel) {
        this.matchSubLevel = matchSubLevel;
    }

    public void setMatch_level_id(int match_level_id) {
        this.match_level_id = match_level_id;
    }

    public void setMatch_rule_id(int match_rule_id) {
        this.match_rule_id = match_rule_id;
    }

    public void setMatch_sub_level_id(int match_sub_level_id) {
        this.match_sub_level_id = match_sub_level_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficialCount(int officialCount) {
        this.officialCount = officialCount;
    }

    public void setOfficials(ArrayList<OfficilasResponse.OfficialData> officials) {
        this.officials = officials;
    }

    /**
     * Stores the reference as passed, so a later change to the caller's list shows up here.
     */
    public void setRounds(ArrayList<Rounds> rounds) {
        this.rounds = rounds;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }

    /**
     * Replaces the list only; teamCount stays as it was until setTeamCount is called.
     */
    public void setTeams(ArrayList<Team> teams) {
        this.teams = teams;
    }
}
