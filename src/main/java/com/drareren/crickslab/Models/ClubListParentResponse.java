/*
 * Pairs one page of clubs with its paging meta; both getters return the stored objects as they
 * are.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

/** Paged list of clubs. */
public class ClubListParentResponse {
    private ArrayList<ClubListResponse> data;
    private Meta meta;

    public ArrayList<ClubListResponse> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
