/*
 * Holds one team's identity (initials, logo, team_id, title) together with a StatsOvers block,
 * using plain getters and setters with no checks. It implements Serializable, so the StatsOvers it
 * refers to is written along with it when an instance is serialized.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class StatsBest5OversParent implements Serializable {

    String initials;
    String logo;
    /**
     * getStats returns null until setStats is called.
     */
    StatsOvers stats;
    int team_id;
    String title;

    public String getInitials() {
        return initials;
    }

    public String getLogo() {
        return logo;
    }

    public StatsOvers getStats() {
        return stats;
    }

    public int getTeam_id() {
        return team_id;
    }

    public String getTitle() {
        return title;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setStats(StatsOvers stats) {
        this.stats = stats;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
