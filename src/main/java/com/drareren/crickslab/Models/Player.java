/*
 * Holds one player's profile as a mutable, Serializable bean. It covers identity, contact and
 * personal details, team and competition membership, cricket role and batting and bowling types,
 * counters such as scores and followers, and UI flags such as selected, expanded and loader state.
 * Nearly every member is a plain getter or setter over one field, so the object is filled either
 * field by field or, for a Gson-mapped payload, reflectively by field name. Only the national id
 * and action setters transform their input. The dialog reference is the one field kept out of
 * serialization.
 */
package com.drareren.crickslab.Models;

import android.app.Dialog;

import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Admin.Models.BattingBowlingType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Under Gson each field's own name is its JSON key, except images, which is pinned by its
 * annotation, so renaming a field silently changes the key it reads and writes. Fields without
 * private, such as national_id, country, team and battingDetails, can be assigned directly by
 * classes in this package, bypassing the setters.
 */
public class Player implements Serializable {
    private ArrayList<Integer> teamIds;
    private List<Team> teams;
    /**
     * Primitive int, so an absent id reads as 0 rather than null; callers cannot tell an unset id
     * from 0 by this field alone, and the same holds for the other int counters and flags.
     */
    private int id;
    private boolean isOut;
    private boolean isSubstitute;
    private String created_at;
    private String updated_at;
    private String user_id;
    /**
     * initials and intials are two separate fields with separate accessors; writing one leaves the
     * other unchanged, so code reading a player's initials must use the same one the data was
     * stored under.
     */
    private String initials;
    /**
     * avatar, photo and images are three independent fields; none falls back to another when
     * empty.
     */
    private String avatar;
    private String country_code;
    private String intials;
    private int followerCount;
    private int visitCount;
    private boolean isExpanded;
    private boolean isSelected;
    private String message;
    private boolean inClub;
    private boolean inCompetition;
    private boolean inTeam;
    private boolean dismissLoader;
    private boolean alreadyInTeam;
    private String phone_number;
    /**
     * Explicitly starts as null; setNational_id keeps blank input at that same null rather than an
     * empty string.
     */
    String national_id = null;
    private int selectedPlayerCount;
    private int isWicketKeeper;
    /**
     * Collections such as this one, teamIds, teams and dynamicFormDataItems stay null until set,
     * since no initializer creates them; callers iterating them need a null check.
     */
    ArrayList<UserProfilePreference> performanceSummary;
    private ArrayList<DynamicFormDataItem> dynamicFormDataItems;
    private String subTitle;
    private int selectedPalyerCount;
    private int totalScore;
    private boolean followed;
    private int totalWickets;
    private TeamTypes playerType;
    CountryModel country;
    CitiesModel city;
    @SerializedName("images")
    private ExtractImagesModel images;
    /**
     * Starts as the empty string so getAction returns a non-null value even when the setter was
     * never called.
     */
    private String action = "";
    private PlayerRole role;
    BattingDetails battingDetails;
    /**
     * batting_type holds a numeric id and battingType a full BattingBowlingType object; their
     * setters are independent, so setting one does not refresh the other and they can disagree.
     * The bowling pair below works the same way.
     */
    private int batting_type;
    private BattingBowlingType battingType;
    BowlingDetails bowlingDetails;
    private int bowling_type;
    private BattingBowlingType bowlingType;
    private String jersey_number;
    private String type;
    private int sort_order;
    /**
     * With the no-arg constructor a new player counts as confirmed (1) and unverified (0); Gson
     * keeps these initial values when the JSON lacks the keys, since it builds through that
     * constructor.
     */
    private int isConfirmed = 1;
    private int isVerified = 0;
    private int matchPlayed;
    private int teamIdPassed;
    Team team;
    private String dob;
    private String photo;
    private String name;
    private int country_id;
    private int city_id;
    private int isCaptain;
    private int type_id;
    private String shortName;
    private String slug;
    private int badge;
    private String displayName;
    private String uuid;
    private String address;
    private String bio;
    private String banner;
    String weight;
    String height;
    String birthPlace;

    public int getBatting_type() {
        return batting_type;
    }

    /**
     * May be null while getBatting_type still returns a number, or the reverse, as the two fields
     * are filled separately.
     */
    public BattingBowlingType getBattingType() {
        return battingType;
    }

    public void setBatting_type(int batting_type) {
        this.batting_type = batting_type;
    }

    public void setBattingType(BattingBowlingType battingType) {
        this.battingType = battingType;
    }

    public int getBowling_type() {
        return bowling_type;
    }

    public BattingBowlingType getBowlingType() {
        return bowlingType;
    }

    public void setBowling_type(int bowling_type) {
        this.bowling_type = bowling_type;
    }

    public void setBowlingType(BattingBowlingType bowlingType) {
        this.bowlingType = bowlingType;
    }

    public void setInCompetition(boolean inCompetition) {
        this.inCompetition = inCompetition;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public boolean getIsSubstitute() {
        return isSubstitute;
    }

    public void setIsSubstitute(boolean is_substitute) {
        this.isSubstitute = is_substitute;
    }

    public ArrayList<Integer> getTeamIds() {
        return teamIds;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * player; setTeams below behaves the same.
     */
    public void setTeamIds(ArrayList<Integer> teamIds) {
        this.teamIds = teamIds;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    public int getIsWicketKeeper() {
        return isWicketKeeper;
    }

    public void setIsWicketKeeper(int isWicketKeeper) {
        this.isWicketKeeper = isWicketKeeper;
    }

    /**
     * isVerified() and getIsVerified() return the same int field, and setVerified and
     * setIsVerified both write it, so either getter sees a value written by either setter.
     */
    public int isVerified() {
        return isVerified;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public int getSort_order() {
        return sort_order;
    }

    public boolean isOut() {
        return isOut;
    }

    public void setOut(boolean out) {
        isOut = out;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public CitiesModel getCity() {
        return city;
    }

    public void setCity(CitiesModel city) {
        this.city = city;
    }

    public ExtractImagesModel getImages() {
        return images;
    }

    public void setImages(ExtractImagesModel images) {
        this.images = images;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(int isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public int getIsCaptain() {
        return isCaptain;
    }

    public void setIsCaptain(int isCaptain) {
        this.isCaptain = isCaptain;
    }

    /**
     * Returns whatever Dialog was last stored, or null after the player has been deserialized,
     * because the field is transient.
     */
    public Dialog getPrevDialogWeakRef() {
        return prevDialogWeakRef;
    }

    public void setPrevDialogWeakRef(Dialog prevDialogWeakRef) {
        this.prevDialogWeakRef = prevDialogWeakRef;
    }

    /**
     * transient keeps the Dialog out of Java serialization, which would otherwise throw
     * NotSerializableException whenever the field is set, since Dialog is not Serializable. Gson
     * skips transient fields by default, so the reference never travels with the player.
     */
    transient Dialog prevDialogWeakRef;


    public boolean isAlreadyInTeam() {
        return alreadyInTeam;
    }

    public void setAlreadyInTeam(boolean alreadyInTeam) {
        this.alreadyInTeam = alreadyInTeam;
    }

    public boolean isDismissLoader() {
        return dismissLoader;
    }

    public void setDismissLoader(boolean dismissLoader) {
        this.dismissLoader = dismissLoader;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public ArrayList<DynamicFormDataItem> getDynamicFormDataItems() {
        return dynamicFormDataItems;
    }

    public void setDynamicFormDataItems(ArrayList<DynamicFormDataItem> dynamicFormDataItems) {
        this.dynamicFormDataItems = dynamicFormDataItems;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getSelectedPlayerCount() {
        return selectedPlayerCount;
    }

    public void setSelectedPlayerCount(int selectedPlayerCount) {
        this.selectedPlayerCount = selectedPlayerCount;
    }

    public boolean isInCompetition() {
        return inCompetition;
    }


    public void setInTeam(boolean inTeam) {
        this.inTeam = inTeam;
    }

    public boolean isInTeam() {
        return inTeam;
    }

    public void setInClub(boolean inClub) {
        this.inClub = inClub;
    }

    public boolean isInClub() {
        return inClub;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setVerified(int verified) {
        isVerified = verified;
    }

    public PlayerRole getRole() {
        return role;
    }

    public void setRole(PlayerRole role) {
        this.role = role;
    }

    public BattingDetails getBattingDetails() {
        return battingDetails;
    }

    public void setBattingDetails(BattingDetails battingDetails) {
        this.battingDetails = battingDetails;
    }

    public BowlingDetails getBowlingDetails() {
        return bowlingDetails;
    }

    public void setBowlingDetails(BowlingDetails bowlingDetails) {
        this.bowlingDetails = bowlingDetails;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public CountryModel getCountry() {
        return country;
    }

    public void setCountry(CountryModel country) {
        this.country = country;
    }

    public ArrayList<UserProfilePreference> getPerformanceSummary() {
        return performanceSummary;
    }

    public void setPerformanceSummary(ArrayList<UserProfilePreference> performanceSummary) {
        this.performanceSummary = performanceSummary;
    }

    public TeamTypes getPlayerType() {
        return playerType;
    }

    public void setPlayerType(TeamTypes playerType) {
        this.playerType = playerType;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getTeamIdPassed() {
        return teamIdPassed;
    }

    public void setTeamIdPassed(int teamIdPassed) {
        this.teamIdPassed = teamIdPassed;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public int getMatchPlayed() {
        return matchPlayed;
    }

    public void setMatchPlayed(int matchPlayed) {
        this.matchPlayed = matchPlayed;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalWickets() {
        return totalWickets;
    }

    public void setTotalWickets(int totalWickets) {
        this.totalWickets = totalWickets;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getIntials() {
        return intials;
    }

    public void setIntials(String intials) {
        this.intials = intials;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getNational_id() {
        return national_id;
    }

    /**
     * Only this setter normalizes; direct field writes from the package or reflective writes by
     * Gson store blanks as they come. Non-blank input is stored untrimmed: "  " becomes null, but
     * " A12 " is kept with its spaces.
     */
    public void setNational_id(String national_id) {
        // a blank id is stored as null
        if (national_id != null)
            if (national_id.trim().isEmpty()) {
                this.national_id =
                        null;
                return;
            }
        // Reached for null and for any non-blank value; a null argument is stored as null
        // directly, and the outer null test keeps trim from being called on it.
        this.national_id =
                national_id;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getJersey_number() {
        return jersey_number;
    }

    public void setJersey_number(String jersey_number) {
        this.jersey_number = jersey_number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    /**
     * Maps null to the empty string so this setter cannot undo the non-null initial value.
     */
    public void setAction(String action) {
        this.action = action == null ? "" : action;
    }

}
