/*
 * Pairs a MatchAssignment list with its Meta; not Serializable, so it cannot go into an Intent
 * extra whole.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

/** Paged list of matches. */
public class MatchAssignmentParent {
    private ArrayList<MatchAssignment> data;
    private Meta meta;

    public ArrayList<MatchAssignment> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
