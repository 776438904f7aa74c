/*
 * Holds a leaderboard query made of a draw, a list of type strings and a pagination flag, each
 * mapped to the JSON key named in its @SerializedName.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderRequestModel {

    @Expose
    @SerializedName("draw")
    private Draw draw;
    @Expose
    @SerializedName("types")
    private List<String> types = null;
    /**
     * A boxed Boolean, so it can be null; Gson leaves null fields out of its output unless
     * serializeNulls is turned on.
     */
    @Expose
    @SerializedName("pagination")
    private Boolean pagination;

    public Draw getDraw() {
        return draw;
    }

    public Boolean getPagination() {
        return pagination;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setDraw(Draw draw) {
        this.draw = draw;
    }

    public void setPagination(Boolean pagination) {
        this.pagination = pagination;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
