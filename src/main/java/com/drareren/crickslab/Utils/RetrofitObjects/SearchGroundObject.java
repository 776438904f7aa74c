/*
 * Holds ground search criteria: keywords, a radius and a search_type, all set by the constructor
 * and changeable through setters.
 */
package com.drareren.crickslab.Utils.RetrofitObjects;

import java.io.Serializable;

/**
 * Serializable. Every field is a String or a long, so the whole object serializes without extra
 * work.
 */
public class SearchGroundObject implements Serializable {
    private String keywords;
    /**
     * Held as a long, but setRadius takes an int that widens on assignment. A radius above
     * Integer.MAX_VALUE can therefore be set only through the constructor.
     */
    private long radius;
    private String search_type;

    public SearchGroundObject(String keywords, long radius, String search_type) {
        this.keywords = keywords;
        this.radius = radius;
        this.search_type = search_type;
    }

    public String getKeywords() {
        return keywords;
    }

    public long getRadius() {
        return radius;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }
}
