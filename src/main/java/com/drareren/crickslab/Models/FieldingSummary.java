/*
 * Holds an innings count and a wicket total, both as strings, plus a list of ExtraRunTypes read
 * from the JSON key wicketTypes.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FieldingSummary {



    @SerializedName("inningsCount")
    @Expose
    private String inningsCount;


    @SerializedName("totalWickets")
    @Expose
    private String totalWickets;

    @SerializedName("wicketTypes")
    @Expose
    private List<ExtraRunTypes> wicketTypes = null;

    public String getInningsCount() {
        return inningsCount;
    }

    public String getTotalWickets() {
        return totalWickets;
    }

    public List<ExtraRunTypes> getWicketTypes() {
        return wicketTypes;
    }

    public void setInningsCount(String inningsCount) {
        this.inningsCount = inningsCount;
    }

    public void setTotalWickets(String totalWickets) {
        this.totalWickets = totalWickets;
    }

    public void setWicketTypes(List<ExtraRunTypes> wicketTypes) {
        this.wicketTypes = wicketTypes;
    }
}
