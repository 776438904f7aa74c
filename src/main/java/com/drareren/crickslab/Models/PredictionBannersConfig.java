/*
 * Groups the prediction banner settings: a leaderboard background, tournament and match banners as
 * strings, and a nested home banner object.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PredictionBannersConfig implements Serializable
{
    String leaderBoardBackground;
    String tournament;
    String match;

    /**
     * Gson reads this field from the JSON key "home" rather than the field name. Renaming the
     * field is harmless, but changing the annotation breaks the mapping.
     */
    @SerializedName("home")
    HomePredictBanner homePredictBanner;

    public HomePredictBanner getHomePredictBanner() {
        return homePredictBanner;
    }

    public String getLeaderBoardBackground() {
        return leaderBoardBackground;
    }

    public String getMatch() {
        return match;
    }

    public String getTournament() {
        return tournament;
    }

    public void setHomePredictBanner(HomePredictBanner homePredictBanner) {
        this.homePredictBanner = homePredictBanner;
    }

    public void setLeaderBoardBackground(String leaderBoardBackground) {
        this.leaderBoardBackground = leaderBoardBackground;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }
}
