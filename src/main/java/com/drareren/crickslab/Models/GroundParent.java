/*
 * Pairs a list of Ground entries with a Meta object in a Serializable holder whose accessors pass
 * references through unchanged.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class GroundParent implements Serializable {

    /**
     * Java serialization of this object needs Ground and Meta to be serializable as well.
     */
    ArrayList<Ground> data;
    Meta meta ;

    public ArrayList<Ground> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setData(ArrayList<Ground> data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
