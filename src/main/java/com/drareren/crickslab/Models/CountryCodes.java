/*
 * A read-only record of a country's id, telephone code and name, each returned exactly as stored.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

/** A country telephone code. */
public class CountryCodes implements Serializable {
    private int id;
    private String countryCode;
    private String countryName;

    public int getId() {
        return id;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
