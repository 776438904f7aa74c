package com.drareren.crickslab.Models;

/** Reply of a player joining a team. */
public class TeamPlayerJoinResp {
    private Player data;
    private String message;

    public Player getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
