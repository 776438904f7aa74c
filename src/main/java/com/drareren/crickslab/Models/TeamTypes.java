/*
 * An id and a title; only the id can be set, so a type built in code keeps a null title.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

/** A team or player type. */
public class TeamTypes implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }
}
