/*
 * Adds a list of BoundMetaForWheel stats, with a plain getter and setter, to whatever
 * StatsTeamBase carries.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

public class WagonWheelStatParentRes extends StatsTeamBase {
    ArrayList<BoundMetaForWheel> stats;

    public ArrayList<BoundMetaForWheel> getStats() {
        return stats;
    }

    public void setStats(ArrayList<BoundMetaForWheel> stats) {
        this.stats = stats;
    }
}
