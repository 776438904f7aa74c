/*
 * Holds just a key string, read through one getter.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class UserPreference implements Serializable {
    private String key;

    public String getKey() {
        return key;
    }
}
