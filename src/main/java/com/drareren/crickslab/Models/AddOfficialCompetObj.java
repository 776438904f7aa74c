package com.drareren.crickslab.Models;

/** One item of a membership change: its id and "added" or "removed". */
public class AddOfficialCompetObj {
    private int id;
    private int type_id;
    private String action;

    public void setId(int id) {
        this.id = id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
