package com.drareren.crickslab.Models;

import cj.a_2;
import cj.c_2;

import java.util.List;

public class LeaderRequestModel {

    @a_2
    @c_2("draw")
    private Draw draw;
    /**
     * Starts as null rather than an empty list, so callers must set it or handle null before
     * iterating.
     */
    @a_2
    @c_2("types")
    private List<String> types = null;
    /**
     * A boxed Boolean, so null, meaning not set, stays distinct from false.
     */
    @a_2
    @c_2("pagination")
    private Boolean pagination;

    public Draw getDraw() {
        return draw;
    }

    public Boolean getPagination() {
        return pagination;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setDraw(Draw draw) {
        this.draw = draw;
    }

    public void setPagination(Boolean pagination) {
        this.pagination = pagination;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
