package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stacked version of the comparison payload, pairing StatObjStackedParent series with Team labels.
 * Nothing here checks that the two lists have matching sizes or order.
 */
public class StatComparisonStackedObj implements Serializable {
    ArrayList<StatObjStackedParent>stats;
   ArrayList<Team>labels;

    public ArrayList<Team> getLabels() {
        return labels;
    }

    public ArrayList<StatObjStackedParent> getStats() {
        return stats;
    }

    public void setLabels(ArrayList<Team> labels) {
        this.labels = labels;
    }

    public void setStats(ArrayList<StatObjStackedParent> stats) {
        this.stats = stats;
    }
}
