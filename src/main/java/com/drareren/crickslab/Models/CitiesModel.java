/*
 * A city's id and name; the name can be replaced through its setter, while the id can only be
 * read.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class CitiesModel implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
