package com.drareren.crickslab.Admin.Models;

import com.drareren.crickslab.Models.Meta;

import java.util.ArrayList;

/**
 * One page of rule sets (match types) with its paging meta.
 */
public class MatchRulesParent {
    ArrayList<Rules> data;
    Meta meta;

    public ArrayList<Rules> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
