/*
 * Collects the filters for a competition search into one Serializable object. Both constructors
 * store every argument they take. They keep role only when search_type is non-null, search_type
 * does not equal PLATFORM ignoring case, and role is non-null; otherwise role stays null. The
 * shorter constructor leaves association_id and season_id at 0, and neither constructor sets
 * isFeatured.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class CompeteObjectNew implements Serializable {

    // Search type to allow or disallow role key in payload
    private String search_type;
    // Key words to search anything related to search
    private String keywords;
    // Competition type
    private String type;
    private String ballType;
    private String level;
    // Start date for filteration
    private String start_date;
    // End date for filteration
    private String end_date;
    // Id of association related to competition
    private int association_id;

    /**
     * Never set by a constructor; false unless setFeatured is called.
     */
    private boolean isFeatured;

    // Season's id, used to filter competitions related to seasons
    private int season_id;
    // Role key to pass with payload, passed if search_type is not PLATFORM
    private String role;

    /**
     * Example: search_type "platform" with role "admin" leaves role null, because equalsIgnoreCase
     * matches. A null search_type also leaves role null, since the null check short-circuits
     * before equalsIgnoreCase could throw.
     */
    public CompeteObjectNew(String search_type, String keywords, String type, String ballType, String level, String start_date, String end_date, int association_id, int season_id, String role) {
        this.search_type = search_type;
        this.keywords = keywords;
        this.type = type;
        this.ballType = ballType;
        this.level = level;
        this.start_date = start_date;
        this.end_date = end_date;
        this.association_id = association_id;
        this.season_id = season_id;
        if (!(search_type == null) && !search_type.equalsIgnoreCase("PLATFORM") && !(role == null)) {
            this.role = role;
        }
    }

    /**
     * Same role rule as the longer constructor; association_id and season_id keep their default 0,
     * so a caller that needs them must use the setters.
     */
    public CompeteObjectNew(String search_type, String keywords, String type, String ballType, String level, String start_date, String end_date, String role) {
        this.search_type = search_type;
        this.keywords = keywords;
        this.type = type;
        this.ballType = ballType;
        this.level = level;
        this.start_date = start_date;
        this.end_date = end_date;
        if (!(search_type == null) && !search_type.equalsIgnoreCase("PLATFORM") && !(role == null)) {
            this.role = role;
        }
    }

    public int getAssociation_id() {
        return association_id;
    }

    public String getBallType() {
        return ballType;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLevel() {
        return level;
    }

    public String getType() {
        return type;
    }

    public String getRole() {
        return role;
    }

    public String getSearch_type() {
        return search_type;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public int getSeason_id() {
        return season_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setAssociation_id(int association_id) {
        this.association_id = association_id;
    }

    public void setBallType(String ballType) {
        this.ballType = ballType;
    }


    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRole(String role) {
        // Only null is filtered here. The search_type check from the constructors is not repeated,
        // so setRole stores a role even when search_type is PLATFORM, and a stored role cannot be
        // cleared back to null through this setter.
        if (!(role == null)) {
            this.role = role;
        }
    }

    public void setSearch_type(String search_type) {
        // Changing search_type after construction does not revisit role: a role already stored
        // stays as it is.
        this.search_type = search_type;
    }

    public void setSeason_id(int season_id) {
        this.season_id = season_id;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setType(String type) {
        this.type = type;
    }
}
