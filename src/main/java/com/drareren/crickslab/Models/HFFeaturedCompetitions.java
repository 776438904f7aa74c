/*
 * Holds one competition record made of identity and display text, date strings, status fields,
 * activity counters, a FormattedDates object and several flags. Every getter returns its field
 * unchanged and every setter stores its argument. There is no parsing, range check or default
 * beyond Java's own: 0 for ints, false for booleans and null for references. Plain getters come
 * first, then the is-accessors, then the setters, each group in alphabetical order.
 */
package com.drareren.crickslab.Models;

public class HFFeaturedCompetitions {

    private int id;
    private String title;
    /**
     * Names are spelled as they stand, mixing snake_case and camelCase; unlike HomeConfig, no
     * annotation maps them to other keys.
     */
    private String short_title;
    private String slug;
    private String type;
    private String banner;
    private String logo;
    private String level;
    private String uid;
    /**
     * Dates are plain strings with no format enforced here. formattedDates holds a separate
     * FormattedDates object, and nothing keeps the two in step.
     */
    private String start_date;
    private String end_date;
    private String status;
    private String keywords;
    /**
     * auto_result, player_self_registration and team_self_registration are ints rather than
     * booleans, so any int value set is kept, not just 0 or 1.
     */
    private int auto_result;
    private int player_self_registration;
    private int team_self_registration;
    private String draw_type;
    /**
     * matchesPlayed and matchesLeft are independent counters; no total or check is derived from
     * them.
     */
    private int matchesPlayed;
    private int matchesLeft;
    private String cssClass;
    private String statusTitle;
    /**
     * The field is named isCompleted while its accessors are isCompleted() and setCompleted(), so
     * the bean property name is completed. isAdmin follows the same pattern with isAdmin() and
     * setAdmin().
     */
    private boolean isCompleted;
    private String currentState;
    private int teamsCount;
    private int playersCount;
    /**
     * visitCount is a String while every other counter is an int, so it is kept as text with no
     * numeric conversion.
     */
    private String visitCount;
    private int followersCount;
    private int likesCount;
    private int commentsCount;
    private int videosCount;
    /**
     * Null until setFormattedDates is called.
     */
    private FormattedDates formattedDates;
    /**
     * Another int flag; this class gives it no meaning beyond storing the value.
     */
    private int allow_contact;
    private boolean viewAll;
    private boolean isAdmin;
    private boolean followed;
    private String ballType;

    public int getAllow_contact() {
        return allow_contact;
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

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getCssClass() {
        return cssClass;
    }

    public String getCurrentState() {
        return currentState;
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

    public String getKeywords() {
        return keywords;
    }

    public String getLevel() {
        return level;
    }

    public int getLikesCount() {
        return likesCount;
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

    public int getPlayer_self_registration() {
        return player_self_registration;
    }

    public int getPlayersCount() {
        return playersCount;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getSlug() {
        return slug;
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

    public int getVideosCount() {
        return videosCount;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isViewAll() {
        return viewAll;
    }

    /**
     * The parameter is named admin rather than isAdmin, so the assignment reaches the field
     * without a this. qualifier.
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setAllow_contact(int allow_contact) {
        this.allow_contact = allow_contact;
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

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    /**
     * Same shape as setAdmin: it stores into the isCompleted field.
     */
    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
    }

    public void setDraw_type(String draw_type) {
        this.draw_type = draw_type;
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

    public void setFormattedDates(FormattedDates formattedDates) {
        this.formattedDates = formattedDates;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMatchesLeft(int matchesLeft) {
        this.matchesLeft = matchesLeft;
    }

    public void setMatchesPlayed(int matchesPlayed) {
        this.matchesPlayed = matchesPlayed;
    }

    public void setPlayer_self_registration(int player_self_registration) {
        this.player_self_registration = player_self_registration;
    }

    public void setPlayersCount(int playersCount) {
        this.playersCount = playersCount;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public void setSlug(String slug) {
        this.slug = slug;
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

    public void setVideosCount(int videosCount) {
        this.videosCount = videosCount;
    }

    public void setViewAll(boolean viewAll) {
        this.viewAll = viewAll;
    }

    /**
     * Accepts any string, including non-numeric text, because visitCount is never parsed.
     */
    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }


}
