/*
 * Holds listing filters in which match_status is always set, while role, competition_id and draw
 * are filled only when the chosen constructor is given a usable value. Only match_status has
 * accessors.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Models.Draw;

public class TeamListingObject {
    private String match_status;
    private String role;
    /**
     * Boxed, so a missing competition stays null instead of 0.
     */
    private Integer competition_id;
    private Draw draw;
    private String search_type;

    public TeamListingObject(String match_status) {
        this.match_status = match_status;
    }

    public TeamListingObject(String match_status, String role) {
        this.match_status = match_status;
        if(role!=null)
            this.role = role;
    }

    public TeamListingObject(String match_status, String role, Draw draw, int competition_id) {
        this.match_status = match_status;
        if(role!=null)
            this.role = role;
        // Only positive ids are kept. For example, 0 or -1 leaves competition_id null.
        if(competition_id > 0)
            this.competition_id = competition_id;
        if(draw != null)
            this.draw = draw;
    }

    public String getMatch_status() {
        return match_status;
    }

    public void setMatch_status(String match_status) {
        this.match_status = match_status;
    }
}
