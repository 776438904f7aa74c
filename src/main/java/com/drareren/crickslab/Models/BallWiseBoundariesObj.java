/*
 * Adds a list of StatsOvers entries for boundaries to the fields inherited from StatsTeamBase,
 * with a plain getter and setter.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

public class BallWiseBoundariesObj extends StatsTeamBase{
    ArrayList<StatsOvers> boundaries;

    public ArrayList<StatsOvers> getBoundaries() {
        return boundaries;
    }

    public void setBoundaries(ArrayList<StatsOvers> boundaries) {
        this.boundaries = boundaries;
    }
}
