/*
 * Holds the leaderboard entries only; unlike the paged lists it carries no meta.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

/** Contest leaderboard. */
public class ContestantListParentResponse {
    private ArrayList<PersonObj> data;

    public ArrayList<PersonObj> getData() {
        return data;
    }
}
