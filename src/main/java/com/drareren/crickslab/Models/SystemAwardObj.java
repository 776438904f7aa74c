package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * An award the platform defines (for matches or tournaments): its id, the key used to declare it,
 * its title and its type.
 */
public class SystemAwardObj implements Serializable {

    private int id;
    private String award_key;
    private String title;
    private String type;

    public int getId() {
        return id;
    }

    public String getAward_key() {
        return award_key;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
