/*
 * A city entry with a selection flag; id and name are read-only, while the flag can be set and
 * starts false.
 */
package com.drareren.crickslab.Models;

import java.io.Serializable;

public class Cities implements Serializable {
    private int id;
    private String name;
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
