package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

/** The value entered in one field of a server-defined form (a dropdown also keeps the option's key). */
public class DynamicFieldFormObj implements Serializable {
    private String key;
    private String value;

    public DynamicFieldFormObj(String value) {
        this.value = value;
    }

    public DynamicFieldFormObj(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
