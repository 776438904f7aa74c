/*
 * Serializable wrapper pairing a list of admin SeasonsResponse items with a Meta object, each with
 * a plain getter and setter.
 */
package com.drareren.crickslab.Models;

import com.drareren.crickslab.Admin.Models.SeasonsResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SeasonsResponseParent implements Serializable {
    public ArrayList<SeasonsResponse> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setData(ArrayList<SeasonsResponse> data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * Package-private fields declared after the accessors. Both are null until set.
     */
    ArrayList<SeasonsResponse> data;
    Meta meta;
}
