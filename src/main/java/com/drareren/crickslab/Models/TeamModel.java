/*
 * Holds one team's data as read from JSON through Gson, plus flags and lists with no explicit JSON
 * key, and can be written with Java serialization. Fields marked @SerializedName take their values
 * from the named key, which can differ from the field name, as pinLocation does for locationPOJO.
 * Most accessors read or write one field unchanged; getIsVerified, setAction and the isOfficial
 * accessors convert the value on the way. The inner Type class holds the nested type object's id
 * and title, alongside the flat typeId.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Admin.Models.LocationPOJO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * With no explicit serialVersionUID, Java serialization derives one from the class shape, so
 * adding or changing members can make previously serialized copies fail to read back.
 */
public class TeamModel implements Serializable{
    private String displayTitle;
    /**
     * country and city have package access and no explicit JSON key; city's getter and setter sit
     * lower down beside the address fields.
     */
    CountryModel country;
    CitiesModel city;
    /**
     * draw_id is an int with package access and no explicit JSON key, so it reads 0 until
     * setDraw_id is called.
     */
    int draw_id;
    private int visitCount;
    private boolean followed;
    /**
     * Starts as an empty string, and setAction stores an empty string in place of null.
     */
    private String action="";
    /**
     * Starts at 1 rather than the int default 0 and keeps that value until setIsConfirmed changes
     * it.
     */
    private int isConfirmed=1;
    /**
     * Boxed, so getStatus returns null when the JSON carries no status key, unlike the primitive
     * fields, which stay 0.
     */
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * typeId is a primitive read from type_id, so a missing key leaves it 0; the type object
     * further down comes from a separate key and stays null when absent.
     */
    @Expose
    @SerializedName("type_id")
    private int typeId;
    private List<Inning> innings;

    private int followerCount;

    private boolean blocked;

    private boolean inClub = false;

    public boolean isInClub() {
        return inClub;
    }

    public void setInClub(boolean inClub) {
        this.inClub = inClub;
    }

    public ArrayList<RoundMeta> getRounds() {
        return rounds;
    }

    public void setRounds(ArrayList<RoundMeta> rounds) {
        this.rounds = rounds;
    }

    /**
     * rounds sits below its accessors with package access and no explicit JSON key; callers fill
     * it through setRounds.
     */
    ArrayList<RoundMeta> rounds;
    /**
     * As a non-static inner class, every Type instance holds a hidden reference to a TeamModel, so
     * serializing a Type with Java serialization also writes that TeamModel.
     */
    public  class Type implements Serializable
    {
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("title")
        private String title;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    @Expose
    @SerializedName("type")
    private Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Integer getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(Integer playerCount) {
        this.playerCount = playerCount;
    }

    /**
     * Boxed like status, so a missing playerCount key leaves it null rather than 0.
     */
    @Expose
    @SerializedName("playerCount")
    private Integer playerCount;
    /**
     * The blank line below does not detach these annotations; they still apply to ranking.
     */
    @Expose
    @SerializedName("ranking")

    private Integer ranking;
    @Expose
    @SerializedName("players")
    private ArrayList<Player> players;


    /**
     * Kept boxed, but read through getIsVerified, which turns null into 0.
     */
    @Expose
    @SerializedName("isVerified")
    private Integer isVerified;

    public Integer getClubId() {
        return clubId;
    }

    public void setClubId(Integer clubId) {
        this.clubId = clubId;
    }

    @Expose
    @SerializedName("club_id")
    private Integer clubId;

    public boolean isBatting() {
        return isBatting;
    }

    public void setBatting(boolean batting) {
        isBatting = batting;
    }

    /**
     * isDismissLoader and getDismissLoader both read the same dismissLoader field, so either can
     * be used.
     */
    public boolean isDismissLoader() {
        return dismissLoader;
    }

    public boolean getDismissLoader() {
        return dismissLoader;
    }

    public void setDismissLoader(boolean dismissLoader) {
        this.dismissLoader = dismissLoader;
    }

    private boolean isBatting;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Both flags are declared on one line, have no explicit JSON key and start false.
     */
    private boolean isSelected,dismissLoader;

    @SerializedName("country_code")
    private String countryCode;
    @Expose
    @SerializedName("subTitle")
    private String subTitle;
    @Expose
    @SerializedName("club")
    private ArrayList<ClubListResponse> club;
    /**
     * Stored as a primitive int, so a missing isOfficial key leaves 0.
     */
    @Expose
    @SerializedName("isOfficial")
    private int isOfficial;
    /**
     * matchPlayed, totalWin and totalLose arrive as strings, so any sum or comparison first needs
     * parsing and must handle null or non-numeric text.
     */
    @Expose
    @SerializedName("matchPlayed")
    private String matchPlayed;
    @Expose
    @SerializedName("totalWin")
    private String totalWin;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("city_id")
    private int cityId;
    @Expose
    @SerializedName("country_id")
    private int countryId;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("initials")
    private String initials;
    /**
     * Coordinates are kept as text, as lat and lon arrive, and are separate from the pinLocation
     * object.
     */
    @Expose
    @SerializedName("lat")
    private String lat;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("lon")
    private String lon;
    /**
     * banner has no explicit JSON key, unlike logo above it.
     */
    private String banner;
    @Expose
    @SerializedName("owner_id")
    private Integer ownerId;
    @Expose
    @SerializedName("slogan")
    private String slogan;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("totalLose")
    private String totalLose;
    public ContactPerson getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(ContactPerson contactPerson) {
        this.contactPerson = contactPerson;
    }

    public LocationPOJO getLocationPOJO() {
        return locationPOJO;
    }

    public void setLocationPOJO(LocationPOJO locationPOJO) {
        this.locationPOJO = locationPOJO;
    }


    /**
     * Filled from the pinLocation key despite its field name.
     */
    @Expose
    @SerializedName("pinLocation")
    private LocationPOJO locationPOJO;

    @SerializedName("contact_person")
    ContactPerson contactPerson;

    public ArrayList<AssociationEntityRes> getAssociations() {
        return associations;
    }

    public void setAssociations(ArrayList<AssociationEntityRes> associations) {
        this.associations = associations;
    }

    private ArrayList<AssociationEntityRes> associations;

    public ArrayList<ClubListResponse> getClub() {
        return club;
    }

    public void setClub(ArrayList<ClubListResponse> club) {
        this.club = club;
    }

    public ArrayList<Player> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<Player> players) {
        this.players = players;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getIsOfficial() {
        return isOfficial;
    }

    /**
     * Chosen for int arguments; a call such as setIsOfficial(1) binds here without boxing.
     */
    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    /**
     * Chosen for Integer arguments, including a literal null; the value is unboxed on assignment,
     * so null throws NullPointerException.
     */
    public void setIsOfficial(Integer isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getMatchPlayed() {
        return matchPlayed;
    }

    public void setMatchPlayed(String matchPlayed) {
        this.matchPlayed = matchPlayed;
    }

    public String getTotalWin() {
        return totalWin;
    }

    public void setTotalWin(String totalWin) {
        this.totalWin = totalWin;
    }






    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public CountryModel getCountry() {
        return country;
    }

    public void setCountry(CountryModel country) {
        this.country = country;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTotalLose() {
        return totalLose;
    }

    public void setTotalLose(String totalLose) {
        this.totalLose = totalLose;
    }

    public boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @SerializedName("street_address")
    private String streetAddress;
    @SerializedName("state")
    private String state;
    @SerializedName("post_code")
    private String postCode;
    @SerializedName("region")
    private Region region;

    public void setRegion(Region region) {
        this.region = region;
    }

    public void setCity(CitiesModel city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    /**
     * owners has no explicit JSON key and is a list, separate from the single ownerId read from
     * owner_id.
     */
    private ArrayList<Integer> owners;

    public ArrayList<Integer> getOwners() {
        return owners;
    }

    public void setOwners(ArrayList<Integer> owners) {
        this.owners = owners;
    }

    public boolean isInCompetition() {
        return inCompetition;
    }

    public void setInCompetition(boolean inCompetition) {
        this.inCompetition = inCompetition;
    }

    private boolean inCompetition;

    public Region getRegion() {
        return region;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public CitiesModel getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostCode() {
        return postCode;
    }

    /**
     * Maps null to 0, so a body without isVerified yields 0 and one with isVerified 1 yields 1;
     * the stored field itself stays null.
     */
    public Integer getIsVerified() {
        return isVerified==null?0:isVerified;
    }

    public void setIsVerified(Integer isVerified) {
        this.isVerified = isVerified;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public boolean isFollowed() {
        return followed;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }


    public String getAction() {
        return action;
    }

    /**
     * Stores an empty string for null, so setAction(null) then getAction() gives an empty string.
     */
    public void setAction(String action) {
        this.action = action==null?"":action;
    }

    public int getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(int isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public List<Inning> getInnings() {
        return innings;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getInnings.
     */
    public void setInnings(List<Inning> innings) {
        this.innings = innings;
    }


    public int getDraw_id() {
        return draw_id;
    }

    public void setDraw_id(int draw_id) {
        this.draw_id = draw_id;
    }



    public boolean isInAssociation() {
        return inAssociation;
    }

    public void setInAssociation(boolean inAssociation) {
        this.inAssociation = inAssociation;
    }

    /**
     * Declared after its accessors and, like inClub and inCompetition, has no explicit JSON key
     * and starts false.
     */
    private boolean inAssociation;
}
