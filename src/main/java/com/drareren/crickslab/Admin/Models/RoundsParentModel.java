/*
 * Bundles a list of Rounds with a Meta object through plain accessors; unlike Rounds, it does not
 * implement Serializable.
 */
package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.Meta;

import java.util.ArrayList;

public class RoundsParentModel
{
    ArrayList<Rounds> data;
    Meta meta;

    public ArrayList<Rounds> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setData(ArrayList<Rounds> data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
