/*
 * Pairs a player_id with a substitute_id and a free-text comments string. Both ids are ints that
 * default to 0, and nothing checks that they differ or refer to real players.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class SubstitutePlayerPojo implements Serializable {
    String comments;
    int player_id;
    int substitute_id;

    public String getComments() {
        return comments;
    }

    public int getPlayer_id() {
        return player_id;
    }

    public int getSubstitute_id() {
        return substitute_id;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setPlayer_id(int player_id) {
        this.player_id = player_id;
    }

    public void setSubstitute_id(int substitute_id) {
        this.substitute_id = substitute_id;
    }
}
