/*
 * Pairs a configuration key with its string value; both fields are package-private and have no
 * getters.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class AppConfigPOGO implements Serializable {
    String key, value;

    public AppConfigPOGO(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
