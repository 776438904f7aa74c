/*
 * Pairs a list of BowlerOvers records with a Meta object; both fields are package-private and stay
 * null until their setters run, so getData can return null.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.Meta;

import java.io.Serializable;
import java.util.ArrayList;

public class BowlerOversParentModel implements Serializable {

    ArrayList<BowlerOvers> data;
    Meta meta;

    public ArrayList<BowlerOvers> getData() {
        return data;
    }

    public void setData(ArrayList<BowlerOvers> data) {
        this.data = data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
