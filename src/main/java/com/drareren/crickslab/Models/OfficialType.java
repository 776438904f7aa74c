package com.drareren.crickslab.Models;

import java.io.Serializable;

/** The official type of a club or association manager, with its id kept as text. */
public class OfficialType implements Serializable {
    private String id;
    private String name;
    private String title;
    private String category;

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
