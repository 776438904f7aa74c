/*
 * Holds one team's standing as read by Gson: won, lost, draw, no-result and point counts, run
 * rate, match list, and the For and Against figures, all as public fields without accessors.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamOwnModel implements Serializable {
    @SerializedName("Against")
    public AgainstModel against;
    @SerializedName("For")
    public ForOwnModel forOwnModel;
    public String initials;
    public int team_id;
    public String runRate;
    public int lost;
    public int noResult;
    public int draw;
    @SerializedName("Match")
    public List<MatchModel> matches;
    public String slug;
    public String logo;
    public String title;
    public int points;
    public int won;
    public int totalMatches;
}
