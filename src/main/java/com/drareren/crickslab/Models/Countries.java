/*
 * A country's id, name and code with two lists of Cities entries, cities and regions; all are
 * read-only and returned as stored.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;
import java.util.ArrayList;

/** A country with its cities. */
public class Countries implements Serializable {
    private int id;
    private String name;
    private String code;
    private ArrayList<Cities> cities;
    /**
     * regions reuses the Cities type, so each region also carries a selection flag.
     */
    private ArrayList<Cities> regions;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<Cities> getCities() {
        return cities;
    }

    public ArrayList<Cities> getRegions() {
        return regions;
    }
}
