/*
 * Pairs one page of competitions with its paging meta; the getters return the stored list and meta
 * uncopied.
 */
package com.drareren.crickslab.Models;

import java.util.ArrayList;

/** Paged list of competitions. */
public class CompetitionParent {
    private ArrayList<Competition> data;
    private Meta meta;

    public ArrayList<Competition> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
