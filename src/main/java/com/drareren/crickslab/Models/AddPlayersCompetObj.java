/*
 * Describes one player entry by id and an action string, with captain and wicket-keeper markers
 * stored as ints rather than booleans.
 */
package com.drareren.crickslab.Models;

public class AddPlayersCompetObj {

    private String action;
    private int id;
    /**
     * No constructor sets it, so a new instance reads 0 here and in isWicketKeeper until the
     * setters run, while action starts null.
     */
    private int isCaptain;
    private int isWicketKeeper;

    public String getAction() {
        return action;
    }

    public int getId() {
        return id;
    }

    public int getIsCaptain() {
        return isCaptain;
    }

    public int getIsWicketKeeper() {
        return isWicketKeeper;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCaptain(int isCaptain) {
        this.isCaptain = isCaptain;
    }

    public void setIsWicketKeeper(int isWicketKeeper) {
        this.isWicketKeeper = isWicketKeeper;
    }
}
