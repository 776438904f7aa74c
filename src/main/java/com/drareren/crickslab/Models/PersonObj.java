package com.drareren.crickslab.Models;

import java.io.Serializable;

/**
 * One contestant of a contest's result: name, pictures and badge (the place, 1 for the winner).
 */
public class PersonObj implements Serializable {
    private String name;
    private String avatar;
    private String banner;
    private int badge;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBanner() {
        return banner;
    }

    public int getBadge() {
        return badge;
    }
}
