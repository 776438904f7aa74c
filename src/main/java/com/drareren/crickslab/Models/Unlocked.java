package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * One stat line of an award nominee: its label and its value.
 */
public class Unlocked implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
