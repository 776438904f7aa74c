/*
 * A key and value pair, both settable, so a preference can be built in code as well as read.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class UserProfilePreference implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
