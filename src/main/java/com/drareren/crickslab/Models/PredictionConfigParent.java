/*
 * Top-level prediction configuration for one tournament: an id, the tournament id, a title, the
 * banner settings and the general style settings. Gson fills it from JSON, and three of its fields
 * come from keys that differ from their Java names.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PredictionConfigParent implements Serializable
{
    int id;

    /**
     * Maps the snake_case key tournament_id onto the camelCase field. As an int, it stays 0 when
     * the key is absent.
     */
    @SerializedName("tournament_id")
    int tournamentId;

    String title;

    /**
     * The keys "banners" and "config" feed the two nested objects. When either key is absent, the
     * field stays null and so does its getter's result.
     */
    @SerializedName("banners")
    PredictionBannersConfig predictionBannersConfig;

    @SerializedName("config")
    PredictionsGeneralStylesConfig predictionsGeneralStylesConfig;

    public int getId() {
        return id;
    }

    public PredictionBannersConfig getPredictionBannersConfig() {
        return predictionBannersConfig;
    }

    public PredictionsGeneralStylesConfig getPredictionsGeneralStylesConfig() {
        return predictionsGeneralStylesConfig;
    }

    public String getTitle() {
        return title;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPredictionBannersConfig(PredictionBannersConfig predictionBannersConfig) {
        this.predictionBannersConfig = predictionBannersConfig;
    }

    public void setPredictionsGeneralStylesConfig(PredictionsGeneralStylesConfig predictionsGeneralStylesConfig) {
        this.predictionsGeneralStylesConfig = predictionsGeneralStylesConfig;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }
}
