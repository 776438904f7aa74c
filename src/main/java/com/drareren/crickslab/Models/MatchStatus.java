/*
 * An id, title and description; id and title have setters so a status can be built in code, while
 * description stays read-only.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class MatchStatus implements Serializable {
    private int id;
    private String title;
    private String description;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
