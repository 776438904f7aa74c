/*
 * Serializable comparison payload pairing a list of StatObjParent series with a list of Team
 * labels. Nothing here checks that the two lists have matching sizes or order.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class StatComparisonObj implements Serializable {
   ArrayList<StatObjParent>stats;
   ArrayList<Team>labels;

    public ArrayList<Team> getLabels() {
        return labels;
    }

    public ArrayList<StatObjParent> getStats() {
        return stats;
    }

    public void setLabels(ArrayList<Team> labels) {
        this.labels = labels;
    }

    public void setStats(ArrayList<StatObjParent> stats) {
        this.stats = stats;
    }
}
