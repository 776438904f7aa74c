/*
 * Holds batting, bowling and fielding standings, all typed as BattingStanding, each mapped from
 * the JSON key named in its @SerializedName.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderBoardModel {

    @Expose
    @SerializedName("fieldingStanding")
    private BattingStanding fieldingStanding;
    /**
     * Bowling standings reuse the BattingStanding type, so both share one structure.
     */
    @Expose
    @SerializedName("bowlingStanding")
    private BattingStanding bowlingStanding;
    @Expose
    @SerializedName("battingStanding")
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
