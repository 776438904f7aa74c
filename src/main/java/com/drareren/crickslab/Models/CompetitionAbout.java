/*
 * Carries the details of one competition as plain fields: titles, status, dates as strings,
 * images, counts, flags, and nested objects for the organizer, formatted dates, season, draws,
 * meta details, join token and additional data. Every method only reads or writes a single field,
 * and nothing is computed, validated or cross-checked, so status and statusTitle, or isCompleted
 * and the dates, can disagree. Under Gson's default naming each field name serves as its JSON key,
 * except where @SerializedName gives another. The two static nested classes hold the formatted
 * date pair and the organizer's profile, and both are Serializable so the outer object can pass
 * through Java serialization.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class's shape; adding, removing or
 * retyping a field changes it and makes earlier serialized copies fail to load with
 * InvalidClassException. Serializing an instance also needs each non-null referenced object, such
 * as metaDetails, joinToken, season or each Draws entry, to be Serializable.
 */
public class CompetitionAbout implements Serializable {

    private FormattedDatesBean formattedDates;
    private MetaDetails metaDetails;
    /**
     * Typed Object, so Gson gives it no fixed shape: a JSON object arrives as a map, a string as
     * String and a number as Double. Check the runtime type before casting.
     */
    private Object currentState;
    private JoinToken joinToken;
    private OrganizerBean organizer;
    private String statusTitle;
    /**
     * Read by both isCompleted() and isIsCompleted() and written by both setCompleted and
     * setIsCompleted; with Gson the JSON key is isCompleted, and it stays false when the key is
     * absent.
     */
    private boolean isCompleted;
    private String logo;
    private String banner;
    /**
     * Kept as text, unlike the int followersCount; parse it before doing arithmetic, and expect
     * null when it was never set.
     */
    private String visitCount;
    private boolean allowedUploading;
    private boolean isAdmin;
    private boolean followed;
    private int followersCount;
    private String cssClass;
    private String ballType;
    private int id;
    private String short_title;
    private String status;
    private String uid;
    private int maxTeamSquad;
    private String level;
    private int club_id;
    private String type;
    /**
     * Like player_self_registration and team_self_registration, held as an int; when the key is
     * missing on deserialization it reads as 0.
     */
    private int allow_contact;
    /**
     * start_date and end_date are kept exactly as received, with no parsing or ordering check;
     * formattedDates carries a second start and end pair in its own nested object.
     */
    private String start_date;
    /**
     * The JSON key is additional_data while the field and accessors use additionalData; renaming
     * the field keeps the mapping, but editing the annotation changes it.
     */
    @SerializedName("additional_data")
    private AdditionalData additionalData;
    private String squad_submission_date;
    private String title;
    private SeasonsResponse season;
    @Expose
    @SerializedName("draws")
    private ArrayList<Draws> drawsArrayList;
    private String end_date;
    private int player_self_registration;
    private int team_self_registration;
    private String slug;
    private int teamsCount;

    public AdditionalData getAdditionalData() {
        return additionalData;
    }

    public int getAllow_contact() {
        return allow_contact;
    }

    public String getBallType() {
        return ballType;
    }

    public String getBanner() {
        return banner;
    }

    public int getClub_id() {
        return club_id;
    }

    public String getCssClass() {
        return cssClass;
    }

    public Object getCurrentState() {
        return currentState;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing Draws through it changes
     * this object; null when no draws were set.
     */
    public ArrayList<Draws> getDrawsArrayList() {
        return drawsArrayList;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public CompetitionAbout.FormattedDatesBean getFormattedDates() {
        return formattedDates;
    }

    public int getId() {
        return id;
    }

    public JoinToken getJoinToken() {
        return joinToken;
    }

    public String getLevel() {
        return level;
    }

    public String getLogo() {
        return logo;
    }

    public int getMaxTeamSquad() {
        return maxTeamSquad;
    }

    public MetaDetails getMetaDetails() {
        return metaDetails;
    }

    public OrganizerBean getOrganizer() {
        return organizer;
    }

    public int getPlayer_self_registration() {
        return player_self_registration;
    }

    public SeasonsResponse getSeason() {
        return season;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getSlug() {
        return slug;
    }

    public String getSquad_submission_date() {
        return squad_submission_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public int getTeam_self_registration() {
        return team_self_registration;
    }

    public int getTeamsCount() {
        return teamsCount;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isAllowedUploading() {
        return allowedUploading;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * A second reader of isCompleted, giving the same result as isCompleted().
     */
    public boolean isIsCompleted() {
        return isCompleted;
    }

    public void setAdditionalData(AdditionalData additionalData) {
        this.additionalData = additionalData;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setAllow_contact(int allow_contact) {
        this.allow_contact = allow_contact;
    }

    public void setAllowedUploading(boolean allowedUploading) {
        this.allowedUploading = allowedUploading;
    }

    public void setBallType(String ballType) {
        this.ballType = ballType;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setClub_id(int club_id) {
        this.club_id = club_id;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public void setCurrentState(Object currentState) {
        this.currentState = currentState;
    }

    public void setDrawsArrayList(ArrayList<Draws> drawsArrayList) {
        this.drawsArrayList = drawsArrayList;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public void setFormattedDates(FormattedDatesBean formattedDates) {
        this.formattedDates = formattedDates;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes the same field as setCompleted, so whichever of the two is called last wins.
     */
    public void setIsCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setJoinToken(JoinToken joinToken) {
        this.joinToken = joinToken;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMaxTeamSquad(int maxTeamSquad) {
        this.maxTeamSquad = maxTeamSquad;
    }

    public void setMetaDetails(MetaDetails metaDetails) {
        this.metaDetails = metaDetails;
    }

    public void setOrganizer(OrganizerBean organizer) {
        this.organizer = organizer;
    }

    public void setPlayer_self_registration(int player_self_registration) {
        this.player_self_registration = player_self_registration;
    }

    public void setSeason(SeasonsResponse season) {
        this.season = season;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSquad_submission_date(String squad_submission_date) {
        this.squad_submission_date = squad_submission_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public void setTeam_self_registration(int team_self_registration) {
        this.team_self_registration = team_self_registration;
    }

    public void setTeamsCount(int teamsCount) {
        this.teamsCount = teamsCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * Holds a second start_date and end_date pair from a nested object; like the outer dates they
     * are plain strings. Being static, it keeps no reference to a CompetitionAbout.
     */
    public static class FormattedDatesBean implements Serializable {

        private String start_date;
        private String end_date;

        public String getEnd_date() {
            return end_date;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }
    }

    /**
     * Holds the organizer's display details; the setters only store values, so a null or empty
     * name or email passes through unchanged.
     */
    public static class OrganizerBean implements Serializable {

        private String name;
        private String email;
        private String avatar;
        /**
         * Typed Object, so its runtime type follows the incoming value (String, Double or a map);
         * check before casting.
         */
        private Object formattedPhoneNumber;
        private String tagLine;
        /**
         * A count kept as a String; parse it before use.
         */
        private String tournamentCount;

        public String getAvatar() {
            return avatar;
        }

        public String getEmail() {
            return email;
        }

        public Object getFormattedPhoneNumber() {
            return formattedPhoneNumber;
        }

        public String getName() {
            return name;
        }

        public String getTagLine() {
            return tagLine;
        }

        public String getTournamentCount() {
            return tournamentCount;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFormattedPhoneNumber(Object formattedPhoneNumber) {
            this.formattedPhoneNumber = formattedPhoneNumber;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTagLine(String tagLine) {
            this.tagLine = tagLine;
        }

        public void setTournamentCount(String tournamentCount) {
            this.tournamentCount = tournamentCount;
        }
    }
}
