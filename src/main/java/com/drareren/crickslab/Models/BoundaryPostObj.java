/*
 * Carries a type string together with either a draw id or a team id, one per constructor.
 */
package com.drareren.crickslab.Models;

public class BoundaryPostObj {
    String type;
    int draw_id;
    Integer team_id;


    /**
     * An int second argument picks this constructor and leaves team_id null.
     */
    public BoundaryPostObj(String type, int draw_id) {
        this.type = type;
        this.draw_id = draw_id;
    }
    /**
     * This constructor is reached with an Integer or null second argument, and draw_id then stays
     * 0.
     */
    public BoundaryPostObj(String type, Integer team_id) {
        this.type = type;
        this.team_id = team_id;
    }

    public int getDraw_id() {
        return draw_id;
    }

    public Integer getTeam_id() {
        return team_id;
    }

    public String getType() {
        return type;
    }

    public void setDraw_id(int draw_id) {
        this.draw_id = draw_id;
    }

    public void setTeam_id(Integer team_id) {
        this.team_id = team_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
