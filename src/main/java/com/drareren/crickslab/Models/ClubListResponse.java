/*
 * Data holder for one club, shared by list and detail views: identity, profile text and images,
 * address and coordinates, region, manager, counts, linked associations and teams, and several
 * flags. Most fields are read-only; the setters cover identity (id, uuid, slug), the manager, the
 * confirmation value, and the flags selected, dismissLoader and action. Nothing here validates or
 * derives a value, so every getter returns exactly what was stored.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

/** A club as listed and as shown in its details. */
public class ClubListResponse implements Serializable {
    private int id;
    private String uuid;
    private String slug;
    private String name;
    private String image;
    private String banner;
    private String about;
    private String type;
    private String location;
    private String city;
    private String country;
    private String postCode;
    /**
     * Coordinates are strings, not numbers, so readers must parse them themselves.
     */
    private String lat;
    private String lon;
    private Region region;
    private ContactInfo manager;
    private CountObj count;
    private AdditionalData additionalData;
    private ArrayList<AssociationEntityRes> associations;
    private ArrayList<TeamModel> teams;
    /**
     * The four counters stand on their own; nothing here keeps teamCounts in step with the size of
     * the teams list, or any other count with the data it counts.
     */
    private int matchCounts;
    private int playerCounts;
    private int teamCounts;
    private int tournamentsCount;
    /**
     * isConfirmed is an int, not a boolean; its setter stores any value given, and unset it reads
     * as 0. confirmed_by has no setter.
     */
    private int isConfirmed;
    private int confirmed_by;
    private boolean followed;
    private boolean inAssociation;
    /**
     * isSelected, dismissLoader and action can be changed from outside and start false, false and
     * null, unlike followed and inAssociation, which are read-only.
     */
    private boolean isSelected;
    private boolean dismissLoader;
    private String action;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBanner() {
        return banner;
    }

    public String getAbout() {
        return about;
    }

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public Region getRegion() {
        return region;
    }

    public ContactInfo getManager() {
        return manager;
    }

    public CountObj getCount() {
        return count;
    }

    public AdditionalData getAdditionalData() {
        return additionalData;
    }

    public ArrayList<AssociationEntityRes> getAssociations() {
        return associations;
    }

    public ArrayList<TeamModel> getTeams() {
        return teams;
    }

    public int getMatchCounts() {
        return matchCounts;
    }

    public int getPlayerCounts() {
        return playerCounts;
    }

    public int getTeamCounts() {
        return teamCounts;
    }

    public int getTournamentsCount() {
        return tournamentsCount;
    }

    public int getIsConfirmed() {
        return isConfirmed;
    }

    public int getConfirmed_by() {
        return confirmed_by;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isInAssociation() {
        return inAssociation;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Named get rather than is, unlike the other boolean getters of this class.
     */
    public boolean getDismissLoader() {
        return dismissLoader;
    }

    public String getAction() {
        return action;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setManager(ContactInfo manager) {
        this.manager = manager;
    }

    public void setIsConfirmed(int isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setDismissLoader(boolean dismissLoader) {
        this.dismissLoader = dismissLoader;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
