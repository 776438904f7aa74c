package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * The match's man of the match as the match details carry it: who, in what role, and the batting and
 * bowling figures of that match (either may be null).
 */
public class ManOfTheMatchObj implements Serializable {
    private int id;
    private String name;
    private String avatar;
    private String displayType;
    private BattingDetails battingDetails;
    private BowlingDetails bowlingDetails;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDisplayType() {
        return displayType;
    }

    public BattingDetails getBattingDetails() {
        return battingDetails;
    }

    public BowlingDetails getBowlingDetails() {
        return bowlingDetails;
    }
}
