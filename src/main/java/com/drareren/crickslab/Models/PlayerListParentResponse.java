/*
 * Pairs a Player list with its Meta; not Serializable, so it cannot travel whole as an Intent
 * extra.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

/** Paged list of players. */
public class PlayerListParentResponse {
    private ArrayList<Player> data;
    private Meta meta;

    public ArrayList<Player> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
