/*
 * Wraps one match id, set by the constructor and readable or replaceable through its accessors.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

public class MatchSummaryObject {

    int match_id;

    public MatchSummaryObject(int match_id) {
        
        this.match_id = match_id;
    }

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }
}
