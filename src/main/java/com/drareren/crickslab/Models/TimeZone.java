/*
 * Shares its simple name with java.util.TimeZone, so a file using both must qualify one; all three
 * strings are read-only.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class TimeZone implements Serializable {
    private String key;
    private String title;
    private String value;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
