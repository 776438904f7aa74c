/*
 * Serializable response wrapper holding a list of TeamSquad entries and a Meta object with plain
 * accessors; both fields are null until set.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class SquadListParentResponse implements Serializable {

    ArrayList<TeamSquad> data;
    Meta meta;

    public ArrayList<TeamSquad> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setData(ArrayList<TeamSquad> data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
