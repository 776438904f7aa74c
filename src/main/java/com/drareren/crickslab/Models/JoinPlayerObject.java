/*
 * Wraps one player's join details with a type string and an integer competition id, all set
 * through setters and read back unchanged; the player object is held by reference, not copied.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class JoinPlayerObject implements Serializable {

    private String type;

    private int competition_id;

    private JoinPlayerPojo player;

    public void setType(String type) {
        this.type = type;
    }

    public void setCompetition_id(int competition_id) {
        this.competition_id = competition_id;
    }

    public void setPlayer(JoinPlayerPojo player) {
        this.player = player;
    }

    public String getType() {
        return type;
    }

    public int getCompetition_id() {
        return competition_id;
    }

    public JoinPlayerPojo getPlayer() {
        return player;
    }
}
