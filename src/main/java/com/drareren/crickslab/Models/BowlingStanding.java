/*
 * Maps a JSON object with a "data" array of BattingDatum entries and a "meta" object. data stays
 * null, rather than an empty list, when the key is missing.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BowlingStanding {

    @SerializedName("data")
    @Expose
    private List<BattingDatum> data = null;
    @SerializedName("meta")
    @Expose
    private Meta meta;

    public List<BattingDatum> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setData(List<BattingDatum> data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
