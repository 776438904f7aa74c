/*
 * Describes one award entry for a competition: the award, an id, initials, a name, a slug, a
 * photo, a uuid, a display type, a team and a CompetAwardPlayerStats. Each of these is mapped by
 * Gson to a JSON key equal to its field name. Values can be filled with plain setters or with the
 * with-methods, which set a field and return this so calls can be chained.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CompetAwardsModel implements Serializable {

    @Expose
    @SerializedName("award")
    private CompetAward award;

    /**
     * id is an int, so it reads 0 when absent, while the reference fields read null.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("initials")
    private String initials;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("slug")
    private String slug;

    @Expose
    @SerializedName("stats")
    private CompetAwardPlayerStats stats;

    @Expose
    @SerializedName("team")
    private Team team;


    @Expose
    @SerializedName("photo")
    private String photo;

    @Expose
    @SerializedName("uuid")
    private String uuid;


    @Expose
    @SerializedName("displayType")
    private String displayType;

    /**
     * Unlike the other fields, statsSummary has no @Expose or @SerializedName annotation and starts null.
     */
    private ArrayList<KeyValuePOJO> statsSummary;

    public CompetAward getAward() {
        return award;
    }

    public String getDisplayType() {
        return displayType;
    }

    public int getId() {
        return id;
    }

    public String getInitials() {
        return initials;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSlug() {
        return slug;
    }

    public CompetAwardPlayerStats getStats() {
        return stats;
    }

    public ArrayList<KeyValuePOJO> getStatsSummary() {
        return statsSummary;
    }

    public Team getTeam() {
        return team;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAward(CompetAward competAward) {
        this.award = competAward;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStats(CompetAwardPlayerStats competAwardPlayerStats) {
        this.stats = competAwardPlayerStats;
    }

    /**
     * Only plain setters cover statsSummary, photo, uuid and displayType; no with-method exists
     * for them.
     */
    public void setStatsSummary(ArrayList<KeyValuePOJO> statsSummary) {
        this.statsSummary = statsSummary;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the same instance, not a copy; for example, new
     * CompetAwardsModel().withId(5).withName(n) gives one object with id 5 and that name.
     */
    public CompetAwardsModel withAward(CompetAward competAward) {
        this.award = competAward;
        return this;
    }

    public CompetAwardsModel withId(int id) {
        this.id = id;
        return this;
    }

    public CompetAwardsModel withInitials(String initials) {
        this.initials = initials;
        return this;
    }

    public CompetAwardsModel withName(String name) {
        this.name = name;
        return this;
    }

    public CompetAwardsModel withSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public CompetAwardsModel withStats(CompetAwardPlayerStats competAwardPlayerStats) {
        this.stats = competAwardPlayerStats;
        return this;
    }

    /**
     * Each with-method assigns its field exactly as the matching plain setter does.
     */
    public CompetAwardsModel withTeam(Team team) {
        this.team = team;
        return this;
    }
}
