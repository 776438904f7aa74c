/*
 * Plain holder for one address: each part has a getter and a setter, and none of them checks,
 * trims or converts its value.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

/** An address picked on a map or typed in. */
public class LocationPOJO implements Serializable {
    /**
     * Unset parts stay null; nothing here builds fullText from the other parts or splits it into
     * them, so the two can disagree if set separately.
     */
    private String fullText;
    private String city;
    private String state;
    private String country;
    private String postal_code;
    /**
     * Coordinates are kept as strings, not numbers, so any parsing is left to the code that reads
     * them.
     */
    private String lat;
    private String lon;

    public String getFullText() {
        return fullText;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
