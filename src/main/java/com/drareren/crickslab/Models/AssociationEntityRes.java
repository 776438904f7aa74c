/*
 * Describes one association as Gson reads it from JSON: its identity, names and images, status,
 * location ids and coordinates, counters and timestamps, plus nested city, state, country and
 * contact objects. Getters and setters only read and write their own field, except that the
 * contact accessors map to the field named manager. String fields with an empty-string initializer
 * start non-null, and the other strings start null; ints start at 0 and followed at false. The
 * class is Serializable, so any non-null nested object it holds must be Serializable too, or Java
 * serialization fails with NotSerializableException.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssociationEntityRes implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("user_id")
    private int userId;
    @Expose
    @SerializedName("name")
    private String name="";
    @Expose
    @SerializedName("shortName")
    private String shortName="";
    @Expose
    @SerializedName("logo")
    private String logo="";
    @Expose
    @SerializedName("banner")
    private String banner="";
    @Expose
    @SerializedName("status")
    private String status="";
    @Expose
    @SerializedName("visitCount")
    private int visitCount;
    @Expose
    @SerializedName("country_id")
    private int countryId;
    @Expose
    @SerializedName("city_id")
    private int cityId;
    @Expose
    @SerializedName("state_id")
    private int stateId;
    /**
     * Coordinates are kept as text, so any numeric parsing, and its failure on empty or malformed
     * values, happens in the caller.
     */
    @Expose
    @SerializedName("lat")
    private String lat="";
    @Expose
    @SerializedName("lon")
    private String lon="";
    @Expose
    @SerializedName("followersCount")
    private int followersCount;
    /**
     * Timestamps stay as the raw strings from the JSON; this class does no date parsing or time
     * zone handling.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt="";
    @Expose
    @SerializedName("updated_at")
    private String updatedAt="";

    @Expose
    @SerializedName("playersCount")
    private int playersCount;

    @Expose
    @SerializedName("clubsCount")
    private int clubsCount;

    @Expose
    @SerializedName("teamsCount")
    private int teamsCount;

    @Expose
    @SerializedName("tournamentsCount")
    private int tournamentsCount;
    private String about;
    private String address;
    private String approvedBy;
    /**
     * city and state share the CitiesModel type and are independent of cityId and stateId; nothing
     * here keeps an id and its object in agreement.
     */
    private CitiesModel city;
    private CountryModel country;
    private ContactInfo manager;
    private String displayTitle;
    private CitiesModel state;
    private String type;
    private String uuid="";
    private String slug="";
    private boolean followed=false;

    private boolean dismissLoader;
    private String zipcode;

    public String getAbout() {
        return about;
    }

    public String getAddress() {
        return address;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public String getBanner() {
        return banner;
    }


    public CitiesModel getCity() {
        return city;
    }

    public int getCityId() {
        return cityId;
    }
    public int getClubsCount() {
        return clubsCount;
    }

    /**
     * Returns the manager field; the accessor name differs from the field, so Gson and Java
     * serialization still see this data under manager.
     */
    public ContactInfo getContactInfo() {
        return manager;
    }

    public CountryModel getCountry() {
        return country;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean getDismissLoader() {
        return dismissLoader;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLogo() {
        return logo;
    }



    public String getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getPlayersCount() {
        return playersCount;
    }

    public String getShortName() {
        return shortName;
    }

    public String getSlug() {
        return slug;
    }

    public CitiesModel getState() {
        return state;
    }

    public int getStateId() {
        return stateId;
    }

    public String getStatus() {
        return status;
    }

    public int getTeamsCount() {
        return teamsCount;
    }

    public int getTournamentsCount() {
        return tournamentsCount;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public String getZipcode() {
        return zipcode;
    }

    public boolean isFollowed() {
        return followed;
    }


    public void setAbout(String about) {
        this.about = about;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCity(CitiesModel city) {
        this.city = city;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setClubsCount(int clubsCount) {
        this.clubsCount = clubsCount;
    }

    /**
     * Stores into manager, the same field that getContactInfo reads.
     */
    public void setContactInfo(ContactInfo manager) {
        this.manager = manager;
    }

    public void setCountry(CountryModel country) {
        this.country = country;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDismissLoader(boolean dismissLoader) {
        this.dismissLoader = dismissLoader;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayersCount(int playersCount) {
        this.playersCount = playersCount;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setState(CitiesModel state) {
        this.state = state;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeamsCount(int teamsCount) {
        this.teamsCount = teamsCount;
    }

    public void setTournamentsCount(int tournamentsCount) {
        this.tournamentsCount = tournamentsCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }


}
