/*
 * Pairs a fixture id and title with a MatchDetailsModel. It does not implement Serializable, so
 * unlike Fixture it cannot go through Java serialization.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.MatchDetailsModel;

public class FixtureDetailsModel {
    private int id;
    private MatchDetailsModel matchDetails;
    private String title;

    public int getId() {
        return id;
    }

    public MatchDetailsModel getMatchDetails() {
        return matchDetails;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatchDetails(MatchDetailsModel matchDetails) {
        this.matchDetails = matchDetails;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
