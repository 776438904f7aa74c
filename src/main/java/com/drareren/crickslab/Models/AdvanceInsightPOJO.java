package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of the match insights request: the report types wanted (names of AppConstants.StatsReportType).
 */
public class AdvanceInsightPOJO implements Serializable {
    private ArrayList<String> types;

    public void setTypes(ArrayList<String> types) {
        this.types = types;
    }
}
