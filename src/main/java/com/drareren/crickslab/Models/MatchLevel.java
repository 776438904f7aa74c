/*
 * An id and name pair with getters only, so neither field can change.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class MatchLevel implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
