/*
 * A group of top players under a type label, holding batting data per player; both values are
 * read-only.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class CompetTopPlayers implements Serializable {
    private String type;
    private ArrayList<BattingDatum> players;

    public String getType() {
        return type;
    }

    public ArrayList<BattingDatum> getPlayers() {
        return players;
    }
}
