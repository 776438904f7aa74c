/*
 * Holds public club search criteria. Four constructors each fill a different subset of keywords,
 * search_type, type, country, state, city, address and location, and fields a constructor skips
 * stay null. Only keywords and search_type have accessors, so the other fields are fixed once
 * constructed.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import com.drareren.crickslab.Admin.Models.LocationPOJO;

import java.io.Serializable;

public class FilterClubObjectPublic implements Serializable {

    private String search_type, country, keywords,state,type;
    private String address;
    private String city;
    private LocationPOJO location;
    /**
     * Stores only keywords, type and search_type; the other fields stay null.
     */
    public FilterClubObjectPublic(String keywords, int radius, int i, String type, int region_id, int official, String search_type) {

        this.keywords = keywords;
        this.type = type;
        this.search_type = search_type;
    }
    public FilterClubObjectPublic(String keywords, String search_type) {

        this.keywords = keywords;
        this.search_type = search_type;
    }
    /**
     * Keyword search with a location; type and the address fields stay null.
     */
    public FilterClubObjectPublic(String keywords,  String search_type,LocationPOJO location) {

        this.keywords = keywords;
        this.search_type = search_type;
        this.location = location;
    }
    /**
     * Address-based constructor: country, state, type, city and address are all Strings, so their
     * order must match exactly or values land in the wrong fields without any error.
     */
    public FilterClubObjectPublic(String keywords,String country,String state,String type,String city,String address,String search_type) {

        this.keywords = keywords;
        this.country = country;
        this.state = state;
        this.city = city;
        this.type = type;
        this.address = address;
        this.search_type = search_type;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

}
