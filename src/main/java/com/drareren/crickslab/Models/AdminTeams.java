/*
 * Pairs one page of teams with its paging meta; both are read-only and returned as the stored
 * objects.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

/** Paged list of teams. */
public class AdminTeams {
    private ArrayList<TeamModel> data;
    private Meta meta;

    public ArrayList<TeamModel> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
