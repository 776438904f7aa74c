/*
 * Holds a list of TeamTableByRounds and a Meta object. The class and all its accessors are final,
 * so it cannot be subclassed or overridden.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

public final class TournamentPointTableParent implements Serializable {
    private ArrayList<TeamTableByRounds> data;

    private Meta meta;

    public final ArrayList<TeamTableByRounds> getData() {
        return this.data;
    }

    public final Meta getMeta() {
        return this.meta;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public final void setData(ArrayList<TeamTableByRounds> arrayList) {
        this.data = arrayList;
    }

    public final void setMeta(Meta meta) {
        this.meta = meta;
    }
}
