package com.drareren.crickslab.Models;

import java.io.Serializable;

/** A choice of a picker: an id and its title (also used for user types). */
public class UserTypes implements Serializable {
    private int id;
    private String title;
    private String key;
    private String category;

    public UserTypes(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
