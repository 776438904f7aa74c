package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * The region (state) a team or club is placed in; the edit screens show its name.
 */
public class Region implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
