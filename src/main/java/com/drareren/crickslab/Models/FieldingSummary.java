package com.drareren.crickslab.Models;

import cj.a_2;
import cj.c_2;

import java.util.List;

public class FieldingSummary {



    /**
     * Counts are held as String, so arithmetic needs parsing that copes with null or non-numeric
     * text.
     */
    @c_2("inningsCount")
    @a_2
    private String inningsCount;


    @c_2("totalWickets")
    @a_2
    private String totalWickets;

    /**
     * Starts null rather than an empty list.
     */
    @c_2("wicketTypes")
    @a_2
    private List<WicketType> wicketTypes = null;

    public String getInningsCount() {
        return inningsCount;
    }

    public String getTotalWickets() {
        return totalWickets;
    }

    public List<WicketType> getWicketTypes() {
        return wicketTypes;
    }

    public void setInningsCount(String inningsCount) {
        this.inningsCount = inningsCount;
    }

    public void setTotalWickets(String totalWickets) {
        this.totalWickets = totalWickets;
    }

    public void setWicketTypes(List<WicketType> wicketTypes) {
        this.wicketTypes = wicketTypes;
    }
}
