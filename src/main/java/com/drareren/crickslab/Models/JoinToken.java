/*
 * Holds a player token and a team token; nothing in this class assigns them, and it only exposes
 * getters.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class JoinToken implements Serializable {

    private String playerToken;

    private String teamToken;

    public String getPlayerToken() {
        return playerToken;
    }

    public String getTeamToken() {
        return teamToken;
    }
}
