/*
 * Holds the basic identity of a team (initials, logo, team_id, title) plus a totalBoundaries
 * count, with plain accessors only. The int fields read 0 until set, so a missing team_id and a
 * team_id of 0 look the same.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class StatsTeamBase implements Serializable {
    String initials;
    String logo;
    int team_id;
    String title;
    int totalBoundaries;

    public String getInitials() {
        return initials;
    }

    public String getLogo() {
        return logo;
    }

    public int getTeam_id() {
        return team_id;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalBoundaries() {
        return totalBoundaries;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalBoundaries(int totalBoundaries) {
        this.totalBoundaries = totalBoundaries;
    }
}
