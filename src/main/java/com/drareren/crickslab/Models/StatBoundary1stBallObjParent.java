/*
 * Extends StatsTeamBase with a list of HighestRunsInOver entries kept in overs and read or
 * replaced through plain accessors.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

public class StatBoundary1stBallObjParent extends StatsTeamBase {
    ArrayList<HighestRunsInOver>overs;

    public ArrayList<HighestRunsInOver> getOvers() {
        return overs;
    }

    public void setOvers(ArrayList<HighestRunsInOver> overs) {
        this.overs = overs;
    }
}
