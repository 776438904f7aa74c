/*
 * Holds one competition's details, counts and related objects in a single Serializable bean, with
 * one getter and one setter per field and no logic between them. Under Gson's default naming each
 * field's name is its JSON key, except additionalData, which is read from additional_data. Nothing
 * is validated or defaulted: ints start at 0, booleans at false and references at null.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import com.drareren.crickslab.Admin.Models.SeasonsResponse;

import java.io.Serializable;

public class Competition implements Serializable {

    /**
     * Three flags on one line, each false until set. Under Gson's default naming the keys are
     * isAdmin and isCompleted, since Gson reads fields, while the accessors are isAdmin()/setAdmin
     * and isCompleted()/setCompleted.
     */
    private boolean dismissLoader, isAdmin, isCompleted;
    /**
     * Typed Object, so any value fits. Because Competition is Serializable, Java serialization
     * throws NotSerializableException if this holds a non-null value whose class is not
     * Serializable.
     */
    private Object localAttachment;
    private boolean allowedUploading;

    /**
     * uid is a String and id is an int; they are stored separately and nothing here ties one to
     * the other.
     */
    private String uid;
    private int id;
    private int association_id;
    private String ballType;
    private int club_id;
    private String draw_type;
    /**
     * start_date, end_date and squad_submission_date are raw strings with no parsing or format
     * check. formattedDates is set on its own and is not recomputed when these change.
     */
    private String end_date;
    private String logo;
    /**
     * auto_result, allow_contact and the two self-registration fields are ints, not booleans, so
     * callers compare them with a number; each is 0 until set.
     */
    private int auto_result;
    private String banner;
    private String level;
    private String squad_submission_date;
    private String slug;
    private String short_title;
    private String start_date;
    private String title;
    private String type;
    private String referralId;
    /**
     * Maps the JSON key additional_data onto the camel-case field; without it Gson would look for
     * a key named additionalData.
     */
    @SerializedName("additional_data")
    private AdditionalData additionalData;
    /**
     * season, joinToken, formattedDates and additionalData are written along with this object
     * under Java serialization, so each non-null one must be of a Serializable class or
     * writeObject fails.
     */
    private SeasonsResponse season;
    private String status;
    private String statusTitle;
    private JoinToken joinToken;
    /**
     * Counts are primitive ints, so a missing value reads as 0 and cannot be told apart from a
     * real zero.
     */
    private int playersCount;
    private int videosCount;
    private int followersCount;
    private int likesCount;
    private int commentsCount;
    private int matchesLeft;
    private int matchesPlayed;
    private int maxTeamSquad;
    private int teamsCount;
    private int allow_contact;
    private int player_self_registration;
    private int team_self_registration;
    private int drawId;
    private FormattedDates formattedDates;
    /**
     * Unlike the other counts, visitCount is a String, so numeric use needs parsing, and it is
     * null rather than 0 when unset.
     */
    private String visitCount;
    private String keywords;
    private int teamId;


    public AdditionalData getAdditionalData() {
        return additionalData;
    }

    public int getAllow_contact() {
        return allow_contact;
    }

    public int getAssociation_id() {
        return association_id;
    }

    public int getAuto_result() {
        return auto_result;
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

    public int getCommentsCount() {
        return commentsCount;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * Returns the dismissLoader flag with a get prefix, unlike the is-prefixed boolean accessors.
     */
    public boolean getDismissLoader() {
        return dismissLoader;
    }

    public int getDrawId() {
        return drawId;
    }

    public String getDraw_type() {
        return draw_type;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public FormattedDates getFormattedDates() {
        return formattedDates;
    }

    public int getId() {
        return id;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public JoinToken getJoinToken() {
        return joinToken;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLevel() {
        return level;
    }

    public int getLikesCount() {
        return likesCount;
    }

    /**
     * Returns the stored reference itself, so callers share the same object.
     */
    public Object getLocalAttachment() {
        return localAttachment;
    }

    public String getLogo() {
        return logo;
    }

    public int getMatchesLeft() {
        return matchesLeft;
    }

    public int getMatchesPlayed() {
        return matchesPlayed;
    }

    public int getMaxTeamSquad() {
        return maxTeamSquad;
    }

    public int getPlayer_self_registration() {
        return player_self_registration;
    }

    public int getPlayersCount() {
        return playersCount;
    }

    public String getReferralId() {
        return referralId;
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

    public int getTeamId() {
        return teamId;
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

    public int getVideosCount() {
        return videosCount;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public boolean isAllowedUploading() {
        return allowedUploading;
    }

    public void setAdditionalData(AdditionalData additionalData) {
        this.additionalData = additionalData;
    }

    /**
     * Writes the isAdmin field; because the getter is isAdmin(), the bean property name is admin.
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setAllow_contact(int allow_contact) {
        this.allow_contact = allow_contact;
    }

    public void setAllowedUploading(boolean allowedUploading) {
        this.allowedUploading = allowedUploading;
    }

    public void setAssociation_id(int association_id) {
        this.association_id = association_id;
    }

    public void setAuto_result(int auto_result) {
        this.auto_result = auto_result;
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

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setDismissLoader(boolean dismissLoader) {
        this.dismissLoader = dismissLoader;
    }

    public void setDrawId(int drawId) {
        this.drawId = drawId;
    }

    public void setDraw_type(String draw_type) {
        this.draw_type = draw_type;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public void setFormattedDates(FormattedDates formattedDates) {
        this.formattedDates = formattedDates;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJoinToken(JoinToken joinToken) {
        this.joinToken = joinToken;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    /**
     * Accepts any object, but a value whose class is not Serializable breaks Java serialization of
     * the whole Competition.
     */
    public void setLocalAttachment(Object localAttachment) {
        this.localAttachment = localAttachment;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMatchesLeft(int matchesLeft) {
        this.matchesLeft = matchesLeft;
    }

    public void setMatchesPlayed(int matchesPlayed) {
        this.matchesPlayed = matchesPlayed;
    }

    public void setMaxTeamSquad(int maxTeamSquad) {
        this.maxTeamSquad = maxTeamSquad;
    }

    public void setPlayer_self_registration(int player_self_registration) {
        this.player_self_registration = player_self_registration;
    }

    public void setPlayersCount(int playersCount) {
        this.playersCount = playersCount;
    }

    public void setReferralId(String referralId) {
        this.referralId = referralId;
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

    public void setTeamId(int teamId) {
        this.teamId = teamId;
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

    public void setVideosCount(int videosCount) {
        this.videosCount = videosCount;
    }

    /**
     * Takes the count as text to match the String field; no numeric check is applied.
     */
    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }
}
