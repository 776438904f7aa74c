/*
 * Holds a list of TeamModel entries, which starts null, together with Links and Meta objects.
 * getTeams and setTeams read and write the data field.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamListResponse {
    /**
     * Gson reads this field from the JSON key data.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<TeamModel> data = null;
    Links links;
    Meta meta;

    public Links getLinks() {
        return links;
    }

    public Meta getMeta() {
        return meta;
    }

    public ArrayList<TeamModel> getTeams() {
        return data;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setTeams(ArrayList<TeamModel> data) {
        this.data = data;
    }
}
