/*
 * Holds six color strings for a template: a background and a foreground color each for team A,
 * team B and the tournament. Values are stored exactly as given, with no parsing or validation.
 * The class is Serializable, so it can be written out inside TemplateColorObjParent and
 * TemplateConfig.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class TemplateColorObj implements Serializable {
    String teamABg;
    String teamAColor;
    String teamBBg;
    String teamBColor;
    String tournamentBg;
    String tournamentColor;
    /**
     * The arguments do not follow the field order. Both backgrounds come first (A then B), then
     * both text colors, then the tournament pair. A call written in field order would put team A's
     * text color into teamBBg.
     */
    public TemplateColorObj(String teamABg, String teamBBg, String teamAColor, String teamBColor, String tournamentBg, String tournamentColor) {
        this.teamABg = teamABg;
        this.teamBBg = teamBBg;
        this.teamAColor = teamAColor;
        this.teamBColor = teamBColor;
        this.tournamentBg = tournamentBg;
        this.tournamentColor = tournamentColor;
    }

    public String getTeamABg() {
        return teamABg;
    }

    public String getTeamAColor() {
        return teamAColor;
    }

    public String getTeamBBg() {
        return teamBBg;
    }

    public String getTeamBColor() {
        return teamBColor;
    }

    public String getTournamentBg() {
        return tournamentBg;
    }

    public String getTournamentColor() {
        return tournamentColor;
    }

    public void setTeamABg(String teamABg) {
        this.teamABg = teamABg;
    }

    public void setTeamAColor(String teamAColor) {
        this.teamAColor = teamAColor;
    }

    public void setTeamBBg(String teamBBg) {
        this.teamBBg = teamBBg;
    }

    public void setTeamBColor(String teamBColor) {
        this.teamBColor = teamBColor;
    }

    public void setTournamentBg(String tournamentBg) {
        this.tournamentBg = tournamentBg;
    }

    public void setTournamentColor(String tournamentColor) {
        this.tournamentColor = tournamentColor;
    }
}
