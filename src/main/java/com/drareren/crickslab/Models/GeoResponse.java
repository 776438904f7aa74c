/*
 * Read-only holder of the lookup's ip, city, region, country, loc and timezone, each a string
 * returned as stored.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

/** Location of the device as the geo lookup reports it. */
public class GeoResponse implements Serializable {
    private String ip;
    private String city;
    private String region;
    private String country;
    /**
     * loc is kept as one string; nothing here parses or splits it.
     */
    private String loc;
    private String timezone;

    public String getIp() {
        return ip;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getLoc() {
        return loc;
    }

    public String getTimezone() {
        return timezone;
    }
}
