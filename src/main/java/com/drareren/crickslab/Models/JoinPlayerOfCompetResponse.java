package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * Reply to a player's self-registration into a competition: the server's message and the player
 * record it created.
 */
public class JoinPlayerOfCompetResponse implements Serializable {

    private String message;
    private Player player;

    public String getMessage() {
        return message;
    }

    public Player getPlayer() {
        return player;
    }
}
