/*
 * A serializable choice with an id, a name and a type string.
 */
package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

/**
 * Only id and name have setters; type is only read, so it keeps whatever value the object was
 * built or deserialized with.
 */
public class BattingBowlingType implements Serializable {
    private int id;
    private String name;
    private String type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
