/*
 * Holds filter values: a from and to date, keywords, a search type, a type, club and competition
 * ids, a level id, a match status, and a Draw object. The constructor requires only search_type
 * and match_status. The other fields start at null or 0 and are set through setters.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixtureListingModel {
    String fromDate;
    String toDate;
    String keywords;
    /**
     * draw is the only field with Gson annotations, and it maps from the JSON key draw.
     */
    @Expose
    @SerializedName("draw")
    private Draw draw;
    String search_type;
    String type;
    /**
     * club_id and competition_id are primitive ints that default to 0, so 0 cannot be told apart
     * from an id that was never set.
     */
    int club_id;
    int competition_id;
    /**
     * Unlike the other ids, level_id is a String, so it stays null until it is set.
     */
    String level_id;
    String match_status;

    /**
     * There is no no-argument constructor, so Java code always builds an instance with these two
     * values; pass null to leave either one unset.
     */
    public FixtureListingModel(String search_type, String match_status) {
        this.search_type = search_type;
        this.match_status = match_status;
    }

    public int getClub_id() {
        return club_id;
    }

    public int getCompetition_id() {
        return competition_id;
    }

    public Draw getDraw() {
        return draw;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLevel_id() {
        return level_id;
    }

    public String getMatch_status() {
        return match_status;
    }

    public String getSearch_type() {
        return search_type;
    }

    public String getToDate() {
        return toDate;
    }

    public String getType() {
        return type;
    }


    public void setClub_id(int club_id) {
        this.club_id = club_id;
    }

    public void setCompetition_id(int competition_id) {
        this.competition_id = competition_id;
    }

    public void setDraw(Draw draw) {
        this.draw = draw;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public void setMatch_status(String match_status) {
        this.match_status = match_status;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setType(String type) {
        this.type = type;
    }
}
