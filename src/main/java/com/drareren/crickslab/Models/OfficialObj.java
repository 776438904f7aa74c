package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * One official of a match as the match details list them: the name and the official's type (umpire,
 * scorer, referee...).
 */
public class OfficialObj implements Serializable {
    private int id;
    private String name;
    private UserTypes type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public UserTypes getType() {
        return type;
    }
}
