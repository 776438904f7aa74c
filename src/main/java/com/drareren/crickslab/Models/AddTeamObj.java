/*
 * Bundles a competition id with a list of nested TeamsBean entries, each pairing a team id with an
 * action string. draw_id is set only by the three-argument constructor and no accessor reads it,
 * while club_id is set only by setClub_id.
 */
package com.drareren.crickslab.Models;

import java.util.List;

public class AddTeamObj {


    /**
     * competition_id : 0
     * teams : [{"id":1,"action":0},{"id":2,"action":0},{"id":3,"action":1},{"id":4,"action":1},{"id":5,"action":0},{"id":6,"action":0},{"id":7,"action":1},{"id":8,"action":1}]
     */
    private int draw_id;
    private int competition_id;
    private int club_id;
    private List<TeamsBean> teams;

    /**
     * With this constructor draw_id stays 0; for example, new AddTeamObj(2, list) gives
     * competition_id 2, draw_id 0 and club_id 0.
     */
    public AddTeamObj(int competition_id, List<TeamsBean> teams) {
        this.competition_id = competition_id;
        this.teams = teams;
    }

    public AddTeamObj(int competition_id, List<TeamsBean> teams, int draw_id) {
        this.competition_id = competition_id;
        this.teams = teams;
        this.draw_id = draw_id;
    }

    public int getClub_id() {
        return club_id;
    }

    public int getCompetition_id() {
        return competition_id;
    }

    public List<TeamsBean> getTeams() {
        return teams;
    }

    public void setClub_id(int club_id) {
        this.club_id = club_id;
    }

    public void setCompetition_id(int competition_id) {
        this.competition_id = competition_id;
    }

    public void setTeams(List<TeamsBean> teams) {
        this.teams = teams;
    }


    /**
     * Static nested bean: its id is 0 and its action null until the setters run, and action is
     * held as a String.
     */
    public static class TeamsBean {
        /**
         * id : 1
         * action : 0
         */
        private int id;
        private String action;

        public String getAction() {
            return action;
        }

        public int getId() {
            return id;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
