package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

/** The player-of-the-match award of a match: the result line and the nominated players. */
public class ManOfTheMatch implements Serializable {
    private String name;
    private String logo;
    private String resultDescription;
    private ArrayList<Player> players;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public ArrayList<Player> getPlayers() {
        return players;
    }
}
