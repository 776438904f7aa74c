/*
 * Pairs a list of BattingDatum rows, read from the JSON key data, with a Meta object read from the
 * key meta.
 */
package com.drareren.crickslab.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
public class FieldingStanding {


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
