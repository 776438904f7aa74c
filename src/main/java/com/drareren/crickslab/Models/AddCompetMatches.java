/*
 * Bundles a competition id and a list of AddOfficialCompetObj teams with two draw ids and a club
 * id; the three constructors set progressively more fields, and any field a constructor skips
 * stays 0.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class AddCompetMatches {

    private int competition_id;
    private List<AddOfficialCompetObj> teams;
    /**
     * Set only by the four-argument constructor; no accessor reads it.
     */
    private int old_draw_id;
    /**
     * No constructor sets it; only setClub_id assigns it.
     */
    private int club_id;

    /**
     * Set by the three- and four-argument constructors; no accessor reads or writes it.
     */
    private int draw_id;

    /**
     * For example, new AddCompetMatches(5, list) gives competition_id 5 and leaves draw_id,
     * old_draw_id and club_id at 0.
     */
    public AddCompetMatches(int competition_id, List<AddOfficialCompetObj> teams) {
        this.competition_id = competition_id;
        this.teams = teams;

    }
    public AddCompetMatches(int competition_id, List<AddOfficialCompetObj> teams, int draw_id) {
        this.competition_id = competition_id;
        this.teams = teams;
        this.draw_id = draw_id;

    }


    public AddCompetMatches(int competition_id, List<AddOfficialCompetObj> teams, int draw_id,int old_draw_id) {
        this.competition_id = competition_id;
        this.teams = teams;
        this.draw_id = draw_id;
        this.old_draw_id = old_draw_id;

    }
    public int getClub_id() {
        return club_id;
    }

    public int getCompetition_id() {
        return competition_id;
    }

    public List<AddOfficialCompetObj> getPlayers() {
        return teams;
    }

    public void setClub_id(int club_id) {
        this.club_id = club_id;
    }

    public void setCompetition_id(int competition_id) {
        this.competition_id = competition_id;
    }

    public void setPlayers(List<AddOfficialCompetObj> teams) {
        this.teams = teams;
    }


}
