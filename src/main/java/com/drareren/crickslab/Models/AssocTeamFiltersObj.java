/*
 * Carries a club id, a type id and a search type string together as one filter value; the ints
 * default to 0 and the string to null until they are set.
 */
package com.drareren.crickslab.Models;

public class AssocTeamFiltersObj {

    private int club_id;
    private int type_id;
    private String search_type;

    public int getClub_id() {
        return club_id;
    }

    public String getSearch_type() {
        return search_type;
    }

    public int getType_id() {
        return type_id;
    }

    public void setClub_id(int club_id) {
        this.club_id = club_id;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
