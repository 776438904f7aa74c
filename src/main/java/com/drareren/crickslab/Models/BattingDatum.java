/*
 * Holds one row of a batting standings list: the player's avatar, id, initials, name, order, rank,
 * short name, slug, team and uuid. Each field names its JSON key through SerializedName and
 * carries Expose, so Gson still reads and writes it when built to skip fields without Expose.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BattingDatum implements Serializable {
    @SerializedName("avatar")
    @Expose
    private String avatar;
    /**
     * Boxed Integer, so a missing id stays null instead of 0. Unboxing that null into an int
     * throws a NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("initials")
    @Expose
    private String initials;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Also boxed, so it is null when the key is absent from the JSON.
     */
    @SerializedName("order")
    @Expose
    private Integer order;
    /**
     * Rank and Team are nested objects that Gson builds from their own JSON objects.
     */
    @SerializedName("rank")
    @Expose
    private Rank rank;
    @SerializedName("shortName")
    @Expose
    private String shortName;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("team")
    @Expose
    private Team team;
    @SerializedName("uuid")
    @Expose
    private String uuid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Rank getRank() {
        return rank;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
