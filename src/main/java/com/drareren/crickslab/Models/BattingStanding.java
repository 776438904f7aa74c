/*
 * Wraps a Meta value and a list of BattingDatum rows under the JSON keys "meta" and "data", both
 * marked Expose.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BattingStanding {


    @SerializedName("meta")
    @Expose
    private Meta meta;
    /**
     * Null until set or filled from JSON, so getData can return null rather than an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<BattingDatum> data = null;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public List<BattingDatum> getData() {
        return data;
    }

    public void setData(List<BattingDatum> data) {
        this.data = data;
    }

}
