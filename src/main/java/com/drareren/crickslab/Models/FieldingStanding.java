package com.drareren.crickslab.Models;

import cj.a_2;
import cj.c_2;

import java.util.List;

@SuppressWarnings("ALL")
public class FieldingStanding {


    /**
     * Starts null rather than empty. Check for null before iterating the list.
     */
    @c_2("data")
    @a_2
    private List<BattingDatum> data = null;

    @c_2("meta")
    @a_2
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
