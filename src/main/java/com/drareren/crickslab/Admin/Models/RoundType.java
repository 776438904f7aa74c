/*
 * Read-only holder of a round type's title; no setter exists.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

public class RoundType implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
