/*
 * Holds an optional player id and team id as boxed Integers, so either one can be null when it is
 * not set; the class has only getters and setters.
 */
package com.drareren.crickslab.Models;

public class DynamicFilterPojo {

    private Integer player_id, team_id;

    public Integer getPlayer_id() {
        return player_id;
    }

    public Integer getTeam_id() {
        return team_id;
    }

    public void setPlayer_id(Integer player_id) {
        this.player_id = player_id;
    }

    public void setTeam_id(Integer team_id) {
        this.team_id = team_id;
    }
}
