package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

/**
 * One choice of a drop-down: the draw configuration's types (id and title from the server) and the
 * fixed competition-type, sponsor-category and self-registration category lists the screens build.
 * Built in code as (id, value, name): the value is what gets sent, the name is what the spinner shows.
 */
public class CompeteType implements Serializable {

    private String id;
    private String name;
    private String title;
    private String value;

    public CompeteType(String id, String value, String name) {
        this.id = id;
        this.value = value;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
