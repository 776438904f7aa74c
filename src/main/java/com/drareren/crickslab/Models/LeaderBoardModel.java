package com.drareren.crickslab.Models;

import cj.a_2;
import cj.c_2;

/**
 * All three standings use the same BattingStanding type, so batting, bowling and fielding results
 * share one structure and are told apart only by which field holds them.
 */
public class LeaderBoardModel {

    @a_2
    @c_2("fieldingStanding")
    private BattingStanding fieldingStanding;
    @a_2
    @c_2("bowlingStanding")
    private BattingStanding bowlingStanding;
    @a_2
    @c_2("battingStanding")
    private BattingStanding battingStanding;

    public BattingStanding getBattingStanding() {
        return battingStanding;
    }

    public BattingStanding getBowlingStanding() {
        return bowlingStanding;
    }

    public BattingStanding getFieldingStanding() {
        return fieldingStanding;
    }

    public void setBattingStanding(BattingStanding battingStanding) {
        this.battingStanding = battingStanding;
    }

    public void setBowlingStanding(BattingStanding bowlingStanding) {
        this.bowlingStanding = bowlingStanding;
    }

    public void setFieldingStanding(BattingStanding fieldingStanding) {
        this.fieldingStanding = fieldingStanding;
    }
}
