package com.drareren.crickslab.Admin.Models;

import java.io.Serializable;

/**
 * One shot type of a field position (cover drive, pull...), with its icons for right- and
 * left-handed batters.
 */
public class ShotTypeObject implements Serializable {
    private int id;
    private String title;
    private ShotIconsObj icon;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ShotIconsObj getIcon() {
        return icon;
    }
}
