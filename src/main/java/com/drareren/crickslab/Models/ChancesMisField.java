/*
 * Groups two PlayerFieldStatItem values (batsman and bowler) and a TeamFieldStatItem with badge
 * runs, a position, a title and a type string. The fields have no access modifier, so code in the
 * same package can read and write them without the getters and setters.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class ChancesMisField implements Serializable {

    /**
     * badgeRuns is an int, so it reads 0 when never set; the reference fields read null.
     */
    int badgeRuns;
    PlayerFieldStatItem batsman;
    PlayerFieldStatItem bowler;
    String position;
    TeamFieldStatItem team;
    String title;
    String type;

    public int getBadgeRuns() {
        return badgeRuns;
    }

    public PlayerFieldStatItem getBatsman() {
        return batsman;
    }

    public PlayerFieldStatItem getBowler() {
        return bowler;
    }

    public String getPosition() {
        return position;
    }

    public TeamFieldStatItem getTeam() {
        return team;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBadgeRuns(int badgeRuns) {
        this.badgeRuns = badgeRuns;
    }

    /**
     * batsman and bowler share one type, so nothing stops a caller from passing a bowler's item
     * here; each setter stores whatever it is given.
     */
    public void setBatsman(PlayerFieldStatItem playerStatItem) {
        this.batsman = playerStatItem;
    }

    public void setBowler(PlayerFieldStatItem playerStatItem) {
        this.bowler = playerStatItem;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTeam(TeamFieldStatItem teamStatItem) {
        this.team = teamStatItem;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
