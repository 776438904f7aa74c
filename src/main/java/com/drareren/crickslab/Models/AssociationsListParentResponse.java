/*
 * Pairs one page of associations with its paging meta; the getters hand out the stored list and
 * meta, with no copy.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

/** Paged list of associations. */
public class AssociationsListParentResponse {
    private ArrayList<AssociationEntityRes> data;
    private Meta meta;

    public ArrayList<AssociationEntityRes> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
